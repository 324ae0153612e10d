package api.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Vertical group for the views of one element; one that starts a block gets a gap above.
 */
@SuppressLint("ViewConstructor")
class BaseHtmlView extends LinearLayout {

    /**
     * wasBlock gives the same top gap a TextBlock gets, so block starts line up.
     */
    BaseHtmlView(Context context, HtmlElement element, boolean wasBlock) {
        super(context);
        setOrientation(VERTICAL);
        if (wasBlock) {
            setPadding(0, TextBlock.gap(context), 0, 0);
        }
    }
}
