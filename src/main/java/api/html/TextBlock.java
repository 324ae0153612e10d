package api.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * One run of text of an element; h1 to h3 are bigger and bold, b/strong bold, i/em italic, and a
 * block start gets a gap above.
 */
@SuppressLint("ViewConstructor")
class TextBlock extends TextView {
    // made where a block started: only such a run begins a view of its own after another run
    final boolean blockSeen;

    TextBlock(Context context, HtmlElement element, String text, boolean blockSeen) {
        super(context);
        this.blockSeen = blockSeen;
        String nombre = element.getName();
        // matches tests the whole name, so "b" does not match "br" or "body".
        int estilo = nombre.matches("b|strong") ? Typeface.BOLD : nombre.matches("i|em") ? Typeface.ITALIC : Typeface.NORMAL;
        SpannableString texto = new SpannableString(text);
        if (estilo != Typeface.NORMAL) {
            texto.setSpan(new StyleSpan(estilo), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(texto);
        boolean titulo = nombre.matches("h[1-3]");
        // setTextSize(float) takes sp, so headings are 22sp and other text 17sp.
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
        // Example: density 2.0 gives 24 pixels. The cast truncates, so density 1.33 gives 15.
        return (int) (12 * context.getResources().getDisplayMetrics().density);
    }
}
