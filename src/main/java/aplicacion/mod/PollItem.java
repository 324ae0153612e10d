/*
 * Full-width grid item that hands its text to SurveyRenderer, which fills the customOptionLL
 * container of the interfaces_api layout on every bind.
 */
package aplicacion.mod;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import api.encuestas.SurveyRenderer;

import com.turadioinfo.app251538manantialfm.R;

import radioinfolib.adapter.SimpleItemData;
import radioinfolib.model.ListItem;

/**
 * The polls across the grid, drawn by SurveyRenderer (text = archivo, color = url_mod).
 */
public class PollItem implements ListItem {

    private final SimpleItemData data;

    public PollItem(SimpleItemData data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.interfaces_api;
    }

    @Override
    public void bind(View view) {
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        // A new SurveyRenderer is made on every bind, using the bound view's context.
        new SurveyRenderer(view.getContext()).renderSurveys(data.text, (LinearLayout) view.findViewById(R.id.customOptionLL));
    }

    @Override
    public void unbind() {
    }
}
