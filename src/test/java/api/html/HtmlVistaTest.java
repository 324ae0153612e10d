/*
 * Tests HtmlVista.render, which turns an HTML string into a view tree. textos and junta flatten
 * that tree into the texts of its TextViews in depth-first order. The tests check which blocks
 * yield text, how whitespace folds and which inline runs get style spans. The embed and gallery
 * tests read static state that the latest render leaves in ITurMig.embeds, ITurMig.galleryItems
 * and HtmlContainer.attribution, so each assertion must follow its own render call.
 */
package api.html;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import aplicacion.mod.ITurMig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HtmlVistaTest {
    static List<String> textos(String html) {
        List<String> l = new ArrayList<>();
        junta(HtmlVista.render(RuntimeEnvironment.getApplication(), html), l);
        return l;
    }

    /**
     * A TextView adds its text and is not searched further, a ViewGroup is walked child by child
     * in order, and any other view adds nothing.
     */
    static void junta(View v, List<String> l) {
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) junta(((ViewGroup) v).getChildAt(i), l);
    }

    @Test
    public void bloques() {
        // Script and style contents yield no text, and each block element gets its own text.
        assertEquals(Arrays.asList("uno", "dos"), textos("<p>uno</p><script>var x;</script><style>p{}</style><div>dos</div>"));
        // A br becomes a newline and the spaces around it are dropped, so "b  <br> c" gives b and
        // c on separate lines.
        assertEquals(Arrays.asList("a\nb\nc"), textos("<p>a<br>b  <br> c</p>"));
        // Inside pre, leading spaces and newlines are kept exactly.
        assertEquals(Arrays.asList("  x\n  y"), textos("<pre>  x\n  y</pre>"));
        // An embed blockquote with no content adds no text, and empty spans between words still
        // leave single spaces.
        assertEquals(Arrays.asList("a b c"), textos("<blockquote class='instagram-media' data-instgrm-permalink='u'></blockquote>a <span></span>b <span></span>c"));
    }

    @Test
    public void espacios() {
        // Runs of spaces, newlines and tabs fold to one space, and the paragraph's ends are
        // trimmed.
        assertEquals(Arrays.asList("a b"), textos("<p> a \n\t b   </p>"));
        assertEquals(Arrays.asList("a b c"), textos("<p>a <b>b</b> c</p>"));
        // Spaces inside the bold run still separate the words, so the result is "a b c", neither
        // "ab c" nor a version with doubled spaces.
        assertEquals(Arrays.asList("a b c"), textos("<p>a<b> b </b>c</p>"));
        // Each p gives its own text, even when the first one ends inside an inline element.
        assertEquals(Arrays.asList("a b", "c"), textos("<p>a <b>b</b></p><p>c</p>"));
    }

    // one text per paragraph, each inline run styled by its element
    @Test
    public void estilos() {
        // The root's first child is the paragraph's container. It must hold exactly one TextView,
        // so inline runs become spans inside one text rather than separate views.
        ViewGroup p = (ViewGroup) HtmlVista.render(RuntimeEnvironment.getApplication(), "<p>a <b>bb</b> <em>c</em> d</p>").getChildAt(0);
        assertEquals(1, p.getChildCount());
        Spanned t = (Spanned) ((TextView) p.getChildAt(0)).getText();
        List<String> l = new ArrayList<>();
        // Each StyleSpan is recorded as its covered text plus its style constant. The expected
        // list shows that the spaces around bb and c fall outside the spans.
        for (StyleSpan s : t.getSpans(0, t.length(), StyleSpan.class)) {
            l.add(t.subSequence(t.getSpanStart(s), t.getSpanEnd(s)) + ":" + s.getStyle());
        }
        assertEquals(Arrays.asList("bb:" + Typeface.BOLD, "c:" + Typeface.ITALIC), l);
    }

    @Test
    public void embedsPorHost() {
        // Each case pairs an HTML input with the simple class names of the embed items it should
        // produce, in order and joined by spaces. An unknown host, an iframe without src and an
        // audio without src produce nothing.
        String[][] casos = {
            {"<iframe src='https://www.youtube.com/embed/x?twitter'></iframe>", "H1AD VideoItem"},
            {"<iframe src='https://twitter.com/i/status/1'></iframe>", "TwitterItem"},
            {"<iframe src='https://www.instagram.com/p/1/embed'></iframe>", "InstagramItem"},
            {"<iframe src='https://www.facebook.com/plugins/video.php?v=1'></iframe>", "H1AD FacebookVideoItem"},
            {"<iframe src='https://www.facebook.com/plugins/post.php?p=1'></iframe>", "FacebookPostItem"},
            {"<iframe src='https://example.org/x'></iframe><iframe></iframe><audio></audio>", ""},
            {"<audio src='a.mp3'></audio>", "AudioPlayerItem"},
            {"<blockquote class='instagram-media' data-instgrm-permalink='https://instagram.com/p/1'>x</blockquote>", "InstagramItem"},
            {"<blockquote class='twitter-tweet'><p>Hola</p>— Radio (@radio) <a href='https://twitter.com/radio/status/1'>1 may</a></blockquote>", "TwitterItem"}};
        // The list must be replaced on each render, because the sixth case expects it to be empty
        // after earlier cases filled it.
        for (String[] c : casos) {
            textos(c[0]);
            List<String> clases = new ArrayList<>();
            ITurMig.embeds.forEach(e -> clases.add(e.getClass().getSimpleName()));
            assertEquals(c[0], c[1], String.join(" ", clases));
        }
        // After the last case, the tweet blockquote's text between its quote paragraph and its
        // link is kept as the attribution, trailing space included.
        assertEquals("— Radio (@radio) ", HtmlContainer.attribution);
    }

    @Test
    public void textoDeGaleria() {
        // Picasso has to be set up through its content provider before the img element can load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        textos("<b>x</b><img src='a.png'><audio src='a.mp3'></audio><iframe src='https://twitter.com/1'></iframe><i>y</i>");
        // The five elements give four gallery entries, each with type t and empty text.
        assertEquals(4, ITurMig.galleryItems.size());
        ITurMig.galleryItems.forEach(g -> {
            assertEquals("t", ReflectionHelpers.getField(g, "type"));
            assertEquals("", ReflectionHelpers.getField(g, "text"));
        });
    }
}
