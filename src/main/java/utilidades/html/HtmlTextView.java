/*
 * Shows an HTML string as styled text with clickable links. setHtml parses it in legacy mode, with
 * the given getter supplying each image's drawable, then installs link movement so that link spans
 * respond to taps.
 */
package utilidades.html;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows HTML with images and clickable links.
 */
public class HtmlTextView extends TextView {

    private HtmlTableLinkSpan tableLinkSpan;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, Html.ImageGetter getter) {
        // A null tag handler leaves any tag the platform parser does not know to its default
        // handling.
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setDrawTableLinkSpan(HtmlTableLinkSpan tableLinkSpan) {
        this.tableLinkSpan = tableLinkSpan;
    }
}
