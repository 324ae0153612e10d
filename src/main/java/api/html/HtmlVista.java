package api.html;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import aplicacion.mod.ITurMig;

import org.jsoup.Jsoup;

/**
 * Entry to the HTML renderer: the views of an HTML body.
 */
public class HtmlVista {

    /**
     * Parses html, empties the embeds, gallery items and text buffer the renderer fills, and
     * returns the root container with every container's views attached. The embeds found are left
     * in ITurMig.embeds.
     */
    public static ViewGroup render(Context context, String html) {
        // These are static and shared, so each render drops the previous body's entries. A caller
        // must copy them before rendering again.
        ITurMig.embeds.clear();
        ITurMig.galleryItems.clear();
        HtmlContainer.textBuffer.setLength(0);
        HtmlContainer raiz = new HtmlContainer(context,
                new HtmlElement(Jsoup.parse(html).body()), new RenderState());
        attach(raiz);
        return raiz;
    }

    // Containers keep their views in a list: add them as children, down the nested containers. A
    // text run that starts no block continues the text run just before it, so a paragraph reads as
    // one text.
    private static void attach(HtmlContainer contenedor) {
        // Reset on every view that is not text, so text never merges across an image or a
        // container.
        TextBlock anterior = null;
        for (View vista : contenedor.views) {
            // A merged run is never added as a view; only its text survives, inside anterior.
            if (anterior != null && vista instanceof TextBlock && !((TextBlock) vista).blockSeen) {
                anterior.append(((TextBlock) vista).getText());
                continue;
            }
            anterior = vista instanceof TextBlock ? (TextBlock) vista : null;
            contenedor.addView(vista);
            // Children are attached after the container itself is added; the recursion depth
            // follows the HTML nesting.
            if (vista instanceof HtmlContainer) {
                attach((HtmlContainer) vista);
            }
        }
    }
}
