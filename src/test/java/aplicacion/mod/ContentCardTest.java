/*
 * Robolectric tests for the home screen's content cards. They open the main activity through
 * HomeFragmentTest, click cards by their fixed position in the rv list, and check the intents,
 * dialogs, stored preferences and news screens that follow. Expected urls are built from the base
 * address of HomeFragmentTest.est, and class setup and teardown hand over to HomeFragmentTest.ini
 * and fin. The lista helper renders chosen ListItem objects alone in a new two-column staggered
 * grid, so single cards such as polls, video items and span rules can be checked apart from the
 * home screen.
 */
package aplicacion.mod;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import api.encuestas.SurveyRenderer;
import aplicacion.HomeFragmentTest;
import aplicacion.TuRadioInfo;
import arranque.Arranque;
import com.turadioinfo.app251538manantialfm.R;
import componentes.youtube.VideoPlay;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import radioinfolib.adapter.*;
import static aplicacion.HomeFragmentTest.pref;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentCardTest {
    @BeforeClass public static void ini() throws Exception { HomeFragmentTest.ini(); }
    @AfterClass public static void fin() throws Exception { HomeFragmentTest.fin(); }

    /**
     * Checks that the last click opened a NewsFragment under tag as the only back-stack entry,
     * then goes back. The first esperar has an always-true condition, but it still idles the main
     * looper once, so pending fragment transactions are committed before the asserts. The second
     * does the same after onBackPressed, so the caller sees the home list again.
     */
    static void abre(TuRadioInfo a, String tag) {
        Arranque.esperar(() -> true);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(tag) instanceof NewsFragment);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        a.onBackPressed();
        Arranque.esperar(() -> true);
    }

    @Test
    public void acciones() throws Exception {
        TuRadioInfo a = HomeFragmentTest.abrir();
        ViewGroup rv = a.findViewById(R.id.rv);
        // Card positions come from the station data: child 7's image must open the station's
        // quienes-somos page with ACTION_VIEW.
        rv.getChildAt(7).findViewById(R.id.imagen).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(HomeFragmentTest.est.base() + "paginas/quienes-somos", i.getDataString());
        // Card 24's click control opens a dialog, and textos flattens that dialog's texto view for
        // the substring check.
        rv.getChildAt(24).findViewById(R.id.click).performClick();
        assertTrue(Arranque.textos(ShadowDialog.getLatestDialog().findViewById(R.id.texto)).contains("Aries\n\nUn buen día"));
        rv.getChildAt(0).findViewById(R.id.mas).performClick();
        // The options dialog of card 0 must hold exactly two entries.
        assertEquals(2, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.customOptionLL)).getChildCount());
        // video titles from the station; the VIDEO card and both recent videos play
        ViewGroup r = rv;
        assertTrue(Arranque.esperar(() -> Arranque.textos(r.getChildAt(29)).equals("Sesión en vivo")));
        // Each entry pairs a child position with the video id it must store, e.g. child 34 must
        // leave VIDEOID as eRsGyueVLvQ.
        String[][] videos = {{"29", "aqz-KE-bpKQ"}, {"33", "aqz-KE-bpKQ"}, {"34", "eRsGyueVLvQ"}};
        for (String[] v : videos) {
            rv.getChildAt(Integer.parseInt(v[0])).performClick();
            // The position string is passed as the assertion message, so a failure names the card.
            assertEquals(v[0], v[1], pref("VIDEOID"));
            assertEquals(VideoPlay.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // A VideoItem whose url is not among the station's videos ends up with the error title,
        // which arrives asynchronously and is polled.
        TextView otro = lista(new VideoItem(new ItemData("lista", "videos", "https://youtu.be/otro", "", "", "cat"))).findViewById(R.id.titulo);
        assertTrue(Arranque.esperar(() -> otro.getText().toString().equals("ERROR!!! Video No Disponible.")));
        // a front page without an id opens its url
        ((ViewGroup) rv.getChildAt(20).findViewById(R.id.post_list)).getChildAt(1).performClick();
        assertEquals(HomeFragmentTest.est.base() + "img/noticia.png", shadowOf(a).getNextStartedActivity().getDataString());
        // Card 9 lists exactly two posts, and the first opens the news item with id 3.
        ViewGroup posts = rv.getChildAt(9).findViewById(R.id.post_list);
        assertEquals(2, posts.getChildCount());
        posts.getChildAt(0).performClick();
        abre(a, "/noticias/id-3");
        // Looked up again after the back navigation, so the next click goes to the list now
        // attached to the activity.
        rv = a.findViewById(R.id.rv);
        rv.getChildAt(5).performClick();
        abre(a, "/noticias/id-1");
    }

    /**
     * Builds a RecyclerView on a freshly set-up plain Activity, with the same two-column vertical
     * staggered grid as the home list. Tests then query the children of the returned view
     * directly.
     */
    static RecyclerView lista(ListItem... it) {
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ItemAdapter<ListItem> ad = new ItemAdapter<>();
        ad.setItems(Arrays.asList(it));
        rv.setAdapter(ad);
        return rv;
    }

    /**
     * True when the child at i spans both columns of the staggered grid.
     */
    static boolean span(RecyclerView rv, int i) {
        return ((StaggeredGridLayoutManager.LayoutParams) rv.getChildAt(i).getLayoutParams()).isFullSpan();
    }

    @Test
    public void encuestas() {
        // The closing bracket is left off so later cases can append entries. Pop has no votos.
        String e = "[{titulo:'Rock',progreso:'60',votos:'30'},{titulo:'Pop',progreso:'5'}";
        pref("ENCUESTAS", e + "]");
        ViewGroup ll = lista(new PollItem(new SimpleItemData("", ""))).findViewById(R.id.customOptionLL);
        // Only Rock is rendered: the Pop entry, which lacks votos, adds no text.
        assertEquals("Rock (60%,votos:30)", Arranque.textos(ll));
        // Both progress bars take the progreso value, 60.
        assertEquals(60, ((ProgressBar) ll.findViewById(R.id.progreso)).getProgress());
        assertEquals(60, ((ProgressBar) ll.findViewById(R.id.progresod)).getProgress());
        // Jazz carries a non-numeric progreso, x, which the following assertion expects to be left
        // out, while Tango with valid fields is shown.
        pref("ENCUESTAS", e + ",{titulo:'Jazz',progreso:'x',votos:'1'},{titulo:'Tango',progreso:'9',votos:'2'}]");
        LinearLayout l2 = new LinearLayout(ll.getContext());
        // Renders straight into a new LinearLayout, with an empty first argument, to check the
        // filtering apart from any card.
        new SurveyRenderer(ll.getContext()).renderSurveys("", l2);
        assertEquals("Rock (60%,votos:30) | Tango (9%,votos:2)", Arranque.textos(l2));
    }

    @Test
    public void spans() {
        // PieItem must take the full width, and ShineItem only one column.
        RecyclerView rv = lista(new PieItem(), new ShineItem());
        assertTrue(span(rv, 0));
        assertFalse(span(rv, 1));
    }
}
