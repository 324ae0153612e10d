/*
 * Robolectric tests for the news and page screens, run against a station server that is started
 * once for the class. The screen tests open the app with Arranque.abrir and navigate by clicking a
 * card or a drawer entry. They then wait in pantalla until the current fragment's titulo shows the
 * expected title before reading its body and attachment list. idDeVideo checks
 * NewsFragment.extractVideoId on its own.
 */
package aplicacion.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import aplicacion.TuRadioInfo;
import arranque.Arranque;
import com.turadioinfo.app251538manantialfm.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import station.EstacionServidor;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /**
     * Shared by every test in the class. It is started with iniciar(0) in subir and stopped in
     * bajar.
     */
    static EstacionServidor est;
    @BeforeClass public static void subir() throws Exception { est = EstacionServidor.iniciar(0); }
    @AfterClass public static void bajar() throws Exception { est.parar(); }

    // the open screen once its title reads titulo
    static View pantalla(String titulo) {
        // The fragment's view and title fill in after loading, so the title is polled. A fragment
        // without a view yet counts as not ready.
        assertTrue(Arranque.esperar(() -> { View v = TuRadioInfo.currentFragment.getView();
            return v != null && ((TextView) v.findViewById(R.id.titulo)).getText().toString().equals(titulo); }));
        return TuRadioInfo.currentFragment.getView();
    }

    @Test
    public void tarjetaAbreNoticia() {
        TuRadioInfo app = Arranque.abrir(est.base());
        ViewGroup rv = app.findViewById(R.id.rv);
        int i = 0;
        while (!Arranque.textos(rv.getChildAt(i)).contains("Nueva plaza")) i++;
        rv.getChildAt(i).performClick();
        View v = pantalla("Nueva plaza en el centro");
        assertTrue(TuRadioInfo.currentFragment instanceof NewsFragment);
        assertEquals("Los vecinos inauguraron la nueva plaza con juegos, árboles y una feria de artesanos.",
                Arranque.textos(v.findViewById(R.id.cuerpo)));
        ViewGroup l = v.findViewById(R.id.lista);
        // The news item has four attachments: a video label, a video title, an embedded WebView
        // and an audio entry ending in podcast.mp3.
        assertEquals(4, l.getChildCount());
        assertEquals("\uf16a VIDEO", Arranque.textos(l.getChildAt(0)));
        // The video title is fetched asynchronously, so it is polled rather than read once.
        assertTrue(Arranque.esperar(() -> Arranque.textos(l.getChildAt(1)).equals("Recorrida por la plaza nueva")));
        assertEquals("https://twitter.com/radio/status/1", shadowOf((WebView) l.getChildAt(2)).getLastLoadedUrl());
        assertTrue(Arranque.textos(l.getChildAt(3)).endsWith("podcast.mp3"));
    }

    @Test
    public void pagina() {
        TuRadioInfo app = Arranque.abrir(est.base());
        ((ListView) app.findViewById(R.id.drawer_list)).performItemClick(null, 7, 7);
        View v = pantalla("QUIÉNES SOMOS");
        assertTrue(TuRadioInfo.currentFragment instanceof PaginaFragment);
        // A page without an image hides the imagen view entirely.
        assertEquals(View.GONE, v.findViewById(R.id.imagen).getVisibility());
        assertEquals("Manantial FM | Somos una radio comunitaria que transmite música, noticias y cultura de la región.",
                Arranque.textos(v.findViewById(R.id.cuerpo)));
    }

    @Test
    public void idDeVideo() {
        assertEquals("aqz-KE-bpKQ", NewsFragment.extractVideoId("https://www.youtube.com/watch?v=aqz-KE-bpKQ&t=1"));
        assertEquals("eRsGyueVLvQ", NewsFragment.extractVideoId("https://youtu.be/eRsGyueVLvQ"));
        assertEquals("dQw4w9WgXcQ", NewsFragment.extractVideoId("https://www.youtube.com/embed/dQw4w9WgXcQ?rel=0"));
        // A url in none of the YouTube forms comes back unchanged.
        assertEquals("https://vimeo.com/1", NewsFragment.extractVideoId("https://vimeo.com/1"));
    }
}
