/*
 * Grid item for a section title. bind stretches the view across all columns, sets the item's text
 * and paints the background from the item's colour string.
 */
package aplicacion.mod;

import android.graphics.Color;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.turadioinfo.app251538manantialfm.R;

import radioinfolib.adapter.SimpleItemData;
import radioinfolib.model.ListItem;

/**
 * Section header across the grid: its text in white on its colour.
 */
public class H1AD implements ListItem {

    private final SimpleItemData data;

    public H1AD(SimpleItemData data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.a_h1ad;
    }

    @Override
    public void bind(View view) {
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        TextView titulo = (TextView) view;
        titulo.setText(data.text);
        // Color.parseColor throws on an unknown colour name or format and fails on null, so
        // data.color must be something like "#RRGGBB" or a named colour.
        titulo.setBackgroundColor(Color.parseColor(data.color));
    }

    @Override
    public void unbind() {
    }
}
