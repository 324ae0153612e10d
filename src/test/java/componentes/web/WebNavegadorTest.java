/*
 * Checks the address each web-based screen loads. WebNavegador appends its pos extra to the
 * API_URL base, VideoPlay builds a YouTube embed url from the stored VIDEOID, and ChatFragment
 * loads the base with ?modulo=chat. Both preferences are saved first, because the screens have
 * read them by the time setup returns.
 */
package componentes.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import api.PrefsManager;
import componentes.interfaces.ChatFragment;
import componentes.youtube.VideoPlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebNavegadorTest {
    /**
     * Depth-first search that descends into the first child that is either a WebView or a
     * ViewGroup. It skips other views and returns the last url the shadow recorded for the WebView
     * it finds.
     */
    static String url(ViewGroup g) {
        for (int i = 0; ; i++) {
            if (g.getChildAt(i) instanceof WebView) return shadowOf((WebView) g.getChildAt(i)).getLastLoadedUrl();
            if (g.getChildAt(i) instanceof ViewGroup) return url((ViewGroup) g.getChildAt(i));
        }
    }

    @Test
    public void paginasWeb() {
        String base = "http://127.0.0.1:9/";
        PrefsManager.getInstance().savePref(RuntimeEnvironment.getApplication(), base, "API_URL");
        PrefsManager.getInstance().savePref(RuntimeEnvironment.getApplication(), "aqz-KE-bpKQ", "VIDEOID");
        WebNavegador web = Robolectric.buildActivity(WebNavegador.class,
                new Intent().putExtra("pos", "?modulo=facebook&mensajes=app")).setup().get();
        assertEquals(base + "?modulo=facebook&mensajes=app", url(web.findViewById(android.R.id.content)));
        VideoPlay video = Robolectric.buildActivity(VideoPlay.class).setup().get();
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ", url(video.findViewById(android.R.id.content)));
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatFragment(), "chat").commit();
        // Idling the main looper runs the committed transaction, so the fragment's WebView exists
        // before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(base + "?modulo=chat", url(act.findViewById(android.R.id.content)));
    }
}
