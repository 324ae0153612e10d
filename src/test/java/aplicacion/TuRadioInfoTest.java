/*
 * Drives the main TuRadioInfo activity, started through Arranque.abrir against one
 * EstacionServidor shared by the class. The statics fragmentState and homeMode are reset before
 * each test because they outlive activities. The tests cover the drawer entries and their routes,
 * the layouts chosen by the DIARIO and PLAYER_UNI preferences, disconnecting, volume, the content
 * dialog, refreshing while connectivity drops, and status and back-stack handling. Fragments are
 * found by tag, started services and activities are read from Robolectric shadows, and idle drains
 * the main looper so fragment transactions and posted work finish before each assertion.
 */
package aplicacion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.widget.*;
import api.PrefsManager;
import api.StringCallbackBridge;
import aplicacion.mod.PaginaFragment;
import aplicacion.noticias.NoticiasFragment;
import arranque.Arranque;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.turadioinfo.app251538manantialfm.R;
import componentes.audio.AudioListFragment;
import componentes.galerias.GaleriasFragment;
import componentes.interfaces.*;
import componentes.programacion.ProgramacionFragment;
import componentes.videos.VideosFragment;
import componentes.web.WebNavegador;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import servicios.Servicio;
import station.EstacionServidor;

@RunWith(RobolectricTestRunner.class)
public class TuRadioInfoTest {
    static EstacionServidor est;
    final PrefsManager p = PrefsManager.getInstance();
    TuRadioInfo app;

    @BeforeClass public static void ini() throws Exception { est = EstacionServidor.iniciar(0); }
    @AfterClass public static void fin() throws Exception { est.parar(); }
    @Before public void abrir() {
        TuRadioInfo.fragmentState = 0;
        TuRadioInfo.homeMode = 0;
        app = Arranque.abrir(est.base());
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static Fragment tag(TuRadioInfo a, String t) { return a.getSupportFragmentManager().findFragmentByTag(t); }
    /**
     * Clicks a drawer row by position alone, then idles so that the fragment transaction it starts
     * is committed before any lookup.
     */
    static void clic(TuRadioInfo a, int pos) { ((ListView) a.findViewById(R.id.drawer_list)).performItemClick(null, pos, pos); idle(); }
    Intent servicio() { return shadowOf(app.getApplication()).getNextStartedService(); }
    /**
     * Empties the queue of started services, so the next servicio call sees only services started
     * after this point.
     */
    void sinServicios() { while (servicio() != null); }

    @Test public void pantallaYDisposiciones() {
        ListView l = app.findViewById(R.id.drawer_list);
        StringBuilder s = new StringBuilder();
        // Each drawer row is built through the adapter and reduced to its texts, giving one entry
        // per navigation item.
        for (int i = 0; i < l.getAdapter().getCount(); i++) s.append(Arranque.textos(l.getAdapter().getView(i, null, l))).append(';');
        assertEquals("Galerías;Noticias;Programación;Videos;Contactos;Mensajes;Podcast;Quiénes somos;", s.toString());
        assertEquals("Manantial FM", app.nameText.getText().toString());
        assertEquals("Manantial FM", TuRadioInfo.toolbar.getTitle().toString());
        assertTrue(tag(app, "index") instanceof HomeFragment);
        SlidingUpPanelLayout panel = app.findViewById(R.id.sliding_layout);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        // In the default mode the panel is collapsed and casts a shadow, and the player service is
        // started with action PLAYER.
        assertNotEquals(0, panel.getShadowHeight());
        assertEquals("PLAYER", servicio().getAction());
        // DIARIO "SI": a_diario (no panel shadow), home screen, no player service
        p.savePref(app, "SI", "DIARIO");
        p.savePref(app, new String(""), "FONDOOK");
        // Services from the first activity are cleared, so the null check below shows that the
        // DIARIO activity started none.
        sinServicios();
        TuRadioInfo d = Robolectric.buildActivity(TuRadioInfo.class).setup().get();
        assertEquals(0, ((SlidingUpPanelLayout) d.findViewById(R.id.sliding_layout)).getShadowHeight());
        assertTrue(tag(d, "index") instanceof HomeFragment);
        assertNull(servicio());
        // PLAYER_UNI "SI": player (panel expanded) with the radios screen
        p.savePref(app, "NO", "DIARIO");
        p.savePref(app, "SI", "PLAYER_UNI");
        // With PLAYER_UNI set, the activity opens with the panel expanded on the radios fragment
        // and adds no index fragment.
        TuRadioInfo u = Robolectric.buildActivity(TuRadioInfo.class).setup().get();
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, ((SlidingUpPanelLayout) u.findViewById(R.id.sliding_layout)).getPanelState());
        assertTrue(tag(u, "radios") instanceof PlayerRadiosFragment);
        assertNull(tag(u, "index"));
    }

    @Test public void rutas() throws Exception {
        // Each row holds a drawer position, a fragment tag, the expected COMPID, the fragment
        // class and, optionally, the expected COMPTITULO. The row for /noticias shows that a
        // leading slash is dropped from COMPID.
        Object[][] t = {{0, "galerias", "galerias", GaleriasFragment.class}, {1, "/noticias", "noticias", NoticiasFragment.class},
                {2, "programacion/1", "programacion/1", ProgramacionFragment.class}, {3, "videos/1", "videos/1", VideosFragment.class},
                {6, "?modulo=podcast", "?modulo=podcast", AudioListFragment.class, "Podcast"},
                {7, "paginas/quienes-somos", "paginas/quienes-somos", PaginaFragment.class, "Quiénes somos"}};
        for (Object[] r : t) {
            clic(app, (Integer) r[0]);
            assertTrue(r[1] + "", ((Class<?>) r[3]).isInstance(tag(app, (String) r[1])));
            assertEquals(r[2], p.getPref(app, "COMPID"));
            if (r.length > 4) assertEquals(r[4], p.getPref(app, "COMPTITULO"));
        }
        // Positions 4 and 5 start activities instead of fragments, and both carry the same pos
        // extra.
        for (Object[] r : new Object[][]{{4, Contactos.class}, {5, WebNavegador.class}}) {
            clic(app, (Integer) r[0]);
            Intent i = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), i.getComponent().getClassName());
            assertEquals("?modulo=facebook&mensajes=app", i.getStringExtra("pos"));
        }
        // A ninth navigation entry with an unknown url is added to the saved INDEX, and a new
        // activity is built from it. Clicking that entry only shows the unavailable-component
        // toast.
        JSONObject idx = new JSONObject(p.getPref(app, "INDEX"));
        idx.getJSONObject("api").getJSONArray("navegacion").put(new JSONObject().put("nombre", "Otro").put("url", "otro"));
        p.savePref(app, idx.toString(), "INDEX");
        clic(Robolectric.buildActivity(TuRadioInfo.class).setup().get(), 8);
        assertEquals("ERROR!Componente No disponible para la App", ShadowToast.getTextOfLatestToast());
    }

    @Test public void desconectar() {
        // The fin item opens a confirmation dialog, and its cancel button dismisses it.
        shadowOf(app).clickMenuItem(R.id.fin);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.Btncancelar).performClick();
        assertFalse(d.isShowing());
        shadowOf(app).clickMenuItem(R.id.fin);
        Button b = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Btneliminar);
        assertEquals("DESCONECTAR", b.getText().toString());
        // Earlier services are drained so that servicio returns the one sent by the button, which
        // also finishes the activity.
        sinServicios();
        b.performClick();
        Intent s = servicio();
        assertEquals(Servicio.class.getName(), s.getComponent().getClassName());
        assertEquals(TuRadioInfo.actionStopForeground, s.getAction());
        assertTrue(app.isFinishing());
    }

    @Test public void volumen() {
        SeekBar b = app.findViewById(R.id.volumebar);
        AudioManager am = app.getSystemService(AudioManager.class);
        // Moving the bar sets the music stream volume directly. A volume-up key pressed at 7
        // raises it to 8, and the bar follows.
        b.setProgress(3);
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        app.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(8, b.getProgress());
    }

    /**
     * Checks the open dialog fragment, tagged dialog: its toolbar title, and the class of the
     * child fragment it holds under contenido.
     */
    void dialogo(String titulo, Class<?> c) {
        Fragment d = tag(app, "dialog");
        assertEquals(titulo, ((Toolbar) d.getView().findViewById(R.id.barra)).getTitle());
        assertTrue(c.isInstance(d.getChildFragmentManager().findFragmentByTag("contenido")));
    }

    // A gallery card with a caption opens its linked article, one without shows its picture; "null" opens the list; "NO" closes.
    @Test public void dialogoDeContenido() {
        clic(app, 0);
        ViewGroup lista = tag(app, "galerias").getView().findViewById(R.id.lista);
        // Gallery rows load later, so wait for at least one. The first row has a caption, so it
        // opens its linked article and stores that path in REG_ID.
        assertTrue(Arranque.esperar(() -> lista.getChildCount() > 0));
        lista.getChildAt(0).performClick();
        idle();
        dialogo("NOTICIAS", ContentDetailFragment.class);
        assertEquals("/noticias/id-1", p.getPref(app, "REG_ID"));
        // showIdDialog with NO closes the dialog instead of opening a new one.
        app.showIdDialog("x", "NO");
        idle();
        assertNull(tag(app, "dialog"));
        // no caption: the picture itself, and Cerrar closes the dialog
        lista.getChildAt(2).performClick();
        idle();
        dialogo("NOTICIAS", ContentListFragment.class);
        assertTrue(tag(app, "dialog").getChildFragmentManager().findFragmentByTag("contenido").getView() instanceof ImageView);
        ((Toolbar) tag(app, "dialog").getView().findViewById(R.id.barra)).getMenu().performIdentifierAction(R.id.cerrar, 0);
        idle();
        assertNull(tag(app, "dialog"));
        // Forwarding a page path with "null" opens the list form under the PÁGINAS title.
        new StringCallbackBridge(app).forwardStrings("paginas/quienes-somos", "null");
        idle();
        dialogo("PÁGINAS", ContentListFragment.class);
    }

    /**
     * Counts the snackbar_text views placed directly in the coordinator layout that show the
     * no-connection text on the red background.
     */
    int barras() {
        ViewGroup c = app.findViewById(R.id.coordinatorLayout);
        int n = 0;
        for (int i = 0; i < c.getChildCount(); i++) {
            View v = c.getChildAt(i);
            if (v.getId() == R.id.snackbar_text && "Sin Conexión a Internet".equals(((TextView) v).getText().toString())
                    && ((ColorDrawable) v.getBackground()).getColor() == Color.parseColor("#C60000")) n++;
        }
        return n;
    }

    @Test public void refrescarYConexion() {
        Fragment f = TuRadioInfo.currentFragment;
        View v = f.getView();
        // Refresh rebuilds the current fragment's view in place: the same fragment stays added
        // with a new view object, and no bar appears while online.
        app.findViewById(R.id.refre).performClick();
        idle();
        assertNotNull(f.getView());
        assertNotSame(v, f.getView());
        assertTrue(f.isAdded());
        assertEquals(0, barras());
        // Clearing the active network and broadcasting the change shows one bar. A refresh while
        // offline adds a second, so bars pile up rather than replace each other.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, barras());
        app.findViewById(R.id.refre).performClick();
        idle();
        assertEquals(2, barras());
    }

    // setStatus by state and homeMode; showFragment "index" vs another id; Back to the home screen
    @Test public void estadosYPila() {
        View barra = app.findViewById(R.id.relativeLayout3);
        TextView err = app.findViewById(R.id.error);
        // With homeMode 1, status 2 hides the bar. With homeMode 0 it shows the bar and writes the
        // message. Status 1 hides the bar again and leaves the earlier text.
        TuRadioInfo.homeMode = 1;
        app.setStatus(2, "a");
        assertEquals(View.GONE, barra.getVisibility());
        TuRadioInfo.homeMode = 0;
        app.setStatus(2, "b");
        assertEquals(View.VISIBLE, barra.getVisibility());
        assertEquals("b", err.getText().toString());
        app.setStatus(1, "c");
        assertEquals(View.GONE, barra.getVisibility());
        assertEquals("b", err.getText().toString());
        // Status 3 writes its text, and the drawer ends unlocked even after
        // setDrawerEnabled(false).
        app.setDrawerEnabled(false);
        app.setStatus(3, "d");
        assertEquals("d", err.getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, TuRadioInfo.drawerLockMode);
        // Showing a fragment under index sets fragmentState to 1 and keeps the drawer unlocked.
        app.showFragment(new Fragment(), "index", true);
        idle();
        assertEquals(1, TuRadioInfo.fragmentState);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, TuRadioInfo.drawerLockMode);
        TuRadioInfo.homeMode = 1;
        // Any other tag resets homeMode to 0, locks the drawer closed and switches the navigation
        // icon to the back arrow.
        app.showFragment(new Fragment(), "otra", true);
        idle();
        assertEquals(0, TuRadioInfo.homeMode);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, TuRadioInfo.drawerLockMode);
        assertEquals(R.drawable.atras, shadowOf(TuRadioInfo.toolbar.getNavigationIcon()).getCreatedFromResId());
        DrawerLayout cajon = app.findViewById(R.id.drawer_layout);
        // While the back arrow is shown, the home item does not open the drawer.
        shadowOf(app).clickMenuItem(android.R.id.home);
        assertFalse(cajon.isDrawerOpen(Gravity.LEFT));
        // Two Back presses empty the back stack and return to a live home fragment with the drawer
        // unlocked. After that, the home item opens the drawer.
        app.onBackPressed();
        app.onBackPressed();
        idle();
        assertEquals(0, app.getSupportFragmentManager().getBackStackEntryCount());
        Fragment home = tag(app, "index");
        assertTrue(home instanceof HomeFragment && home.isAdded() && home.getView() != null);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, TuRadioInfo.drawerLockMode);
        shadowOf(app).clickMenuItem(android.R.id.home);
        assertTrue(cajon.isDrawerOpen(Gravity.LEFT));
    }
}
