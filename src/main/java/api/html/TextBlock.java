package api.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * One run of text of an element; h1 to h3 are bigger and bold, and a block start gets a gap above.
 */
@SuppressLint("ViewConstructor")
class TextBlock extends TextView {

    TextBlock(Context context, HtmlElement element, String text, boolean blockSeen) {
        super(context);
        setText(text);
        boolean titulo = element.getName().matches("h[1-3]");
        setTextSize(titulo ? 22 : 17);
        if (titulo) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (blockSeen) {
            setPadding(0, gap(context), 0, 0);
        }
    }

    // 12dp in pixels
    static int gap(Context context) {
        return (int) (12 * context.getResources().getDisplayMetrics().density);
    }
}
