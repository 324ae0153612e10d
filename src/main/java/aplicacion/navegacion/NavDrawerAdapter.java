/*
 * Feeds the navigation drawer's list from NavDrawerItem rows, using one layout for group headers
 * and another for entries. getItemViewType splits the rows into these two kinds, so the list
 * recycles a view only for a row of the same kind. getView then only has to set the title text in
 * R.id.titulo.
 */
package aplicacion.navegacion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.turadioinfo.app251538manantialfm.R;

import java.util.List;

public class NavDrawerAdapter extends BaseAdapter {

    private Context context;
    private int itemLayout;
    private int groupLayout;
    private List<NavDrawerItem> items;

    public NavDrawerAdapter(Context context, int itemLayout, int groupLayout, List<NavDrawerItem> items) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.groupLayout = groupLayout;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds of row: 0 for entries and 1 for group headers. This count must cover every
        // value getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isGroup() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem item = items.get(position);
        // A recycled view already has the right layout, because reuse stays within the row's view
        // type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(item.isGroup() ? groupLayout : itemLayout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.titulo)).setText(item.getTitle());
        return convertView;
    }
}
