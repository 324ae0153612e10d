package api.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Grey box naming the tag of content that is not rendered (video, canvas...).
 */
@SuppressLint("ViewConstructor")
class PlaceholderView extends TextView {

    PlaceholderView(Context context, HtmlElement element) {
        super(context);
        setText(element.getName());
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        // The minimum height is eight gaps (96dp), so the box stays visible with no content.
        setMinHeight(TextBlock.gap(context) * 8);
    }
}
