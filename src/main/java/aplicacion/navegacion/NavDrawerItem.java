/*
 * One drawer row with its icon, title and url. An icon of 0 marks the row as a group header rather
 * than an entry.
 */
package aplicacion.navegacion;

import android.widget.AdapterView;

public class NavDrawerItem {

    private int icon;
    private String title;
    private String url;

    /**
     * Adds no methods to AdapterView.OnItemClickListener; it only gives that listener a name here.
     */
    public interface ItemClickListener extends AdapterView.OnItemClickListener {
    }

    public NavDrawerItem(int icon, String title, String url, int count, String groupUrl) {
        this.icon = icon;
        this.title = title;
        this.url = url;
    }

    /**
     * Group headers carry no icon; every entry has one.
     */
    public boolean isGroup() {
        return icon == 0;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
