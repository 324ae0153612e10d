// Stand-in for the Android Support Library's SearchView: the platform's android.widget.SearchView
// (its OnQueryTextListener and OnCloseListener are inherited as SearchView.OnQueryTextListener and
// SearchView.OnCloseListener). The (Context) constructor lets a menu item inflate it as its
// action view.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) { super(context); }
    public SearchView(Context context, AttributeSet attrs) { super(context, attrs); }
}
