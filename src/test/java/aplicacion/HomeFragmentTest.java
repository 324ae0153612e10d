/*
 * Exercises the home feed of TuRadioInfo against one EstacionServidor shared by the whole class.
 * abrir starts the app through Arranque against that server. con instead builds the activity from
 * an INDEX preference written beforehand, so only the listed modules render. tabla compares each
 * visible card in the R.id.rv list, read through the adapter's private items field, with an
 * expected line prefix. The static flags HomeFragment.chat_enabled and TuRadioInfo.fragmentState
 * are reset before every start because they outlive any one activity.
 */
package aplicacion;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.SearchView;
import api.PrefsManager;
import arranque.Arranque;
import com.squareup.picasso.PicassoProvider;
import com.turadioinfo.app251538manantialfm.R;
import componentes.interfaces.ChatFragment;
import componentes.pantallas.ModuleFragment;
import componentes.youtube.VideoPlay;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;
import radioinfolib.adapter.*;
import station.EstacionServidor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    public static EstacionServidor est;

    @BeforeClass public static void ini() throws Exception { est = EstacionServidor.iniciar(0); }
    @AfterClass public static void fin() throws Exception { est.parar(); }

    public static String pref(String k) { return PrefsManager.getInstance().getPref(RuntimeEnvironment.getApplication(), k); }
    /**
     * PrefsManager.savePref takes the value before the key, so this overload swaps the order.
     */
    public static void pref(String k, String v) { PrefsManager.getInstance().savePref(RuntimeEnvironment.getApplication(), v, k); }

    public static TuRadioInfo abrir() { HomeFragment.chat_enabled = 0; TuRadioInfo.fragmentState = 0; return Arranque.abrir(est.base()); }

    static TuRadioInfo con(String modulos) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The INDEX is a relaxed JSON literal with unquoted keys. With clima and programacion set
        // to 'null', reglas shows no weather or schedule cards, only the listed modules.
        pref("COLOR", "#123456"); pref("whatsapp", "null");
        pref("INDEX", "{api:{clima:'null',programacion:'null',modulos:[" + modulos + "]}}");
        HomeFragment.chat_enabled = 0; TuRadioInfo.fragmentState = 0;
        TuRadioInfo a = Robolectric.buildActivity(TuRadioInfo.class).setup().get();
        // The condition is already true, so this call is made only for what esperar does before it
        // returns, before the list is read.
        Arranque.esperar(() -> true);
        return a;
    }

    @SuppressWarnings("unchecked")
    static List<ListItem> items(Activity a) throws Exception {
        // items is private in ItemAdapter, so it is read by reflection. tabla pairs child view i
        // with item i, which holds only while the laid-out children start at adapter position
        // zero.
        Field f = ItemAdapter.class.getDeclaredField("items");
        f.setAccessible(true);
        return (List<ListItem>) f.get(((RecyclerView) a.findViewById(R.id.rv)).getAdapter());
    }

    // one line per card: class, + when full span, its texts
    static void tabla(Activity a, String... e) throws Exception {
        ViewGroup rv = a.findViewById(R.id.rv);
        List<ListItem> it = items(a);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Each line is the first three letters of the item's class, then + for a full-span
            // card or - otherwise, then the card's texts with newlines turned into spaces. For
            // example, a full-span header titled LOCALES gives a line starting H1A+: followed by
            // its text.
            sb.append(it.get(i).getClass().getSimpleName(), 0, 3).append(((LayoutParams) v.getLayoutParams()).isFullSpan() ? "+:" : "-:")
                    .append(Arranque.textos(v).replace('\n', ' ')).append('\n');
        }
        // No card may still show a raw {fa- sequence in its text.
        assertFalse(sb.toString(), sb.toString().contains("{fa-"));
        String[] l = sb.toString().split("\n");
        // The number of cards must match exactly, but each line is only checked as a prefix.
        assertEquals(sb.toString(), e.length, l.length);
        for (int i = 0; i < e.length; i++) assertTrue(i + " " + l[i], l[i].startsWith(e[i]));
    }

    @Test
    public void feed() throws Exception {
        // This preference key is VT followed by the video id from the VIDEO card's URL. The VIDEO
        // card shows the title stored under it.
        pref("VTaqz-KE-bpKQ", "Big Buck");
        TuRadioInfo a = abrir();
        // The horoscope header ends with today's date in dd-MM-yyyy, so that part of the expected
        // line is built at run time. The ranking rows, the recent-video rows and the last news
        // card are the only cards that are not full span.
        tabla(a, "Con+:El Clima en Rosario | ☀ 22℃ | Soleado", "H1A+:\uf025 PROGRAMACIÓN", "Viv+:EN VIVO",
                "Pro+:08:00  Buen Día Ana Pérez | 12:00  Mediodía", "H1A+:\uf0da LOCALES", "Con+:null | Nueva plaza en el centro | \uf017 10/05",
                "Con+:null | Ganó el club local", "Con+:", "H1A+:\uf0da CULTURA", "Con+:Festival de música el sábado | Llega el frío a la región",
                "H1A+:\uf0da DEPORTES", "Con+:Ganó el club local | Nueva plaza en el centro", "H1A+:\uf059 ENCUESTA",
                "Pol+:Rock (60%,votos:30) | Folclore (40%,votos:20)", "H1A+:\uf099 Últimos Tweets @manantialfm", "Con+:¡Ya estamos en vivo! | Gracias",
                "H1A+:\uf001 RANKING", "Ran-:1 | Canción del verano | Los del Río", "Ran-:2 | Noche de luna", "H1A+:\uf1ea TAPA DE DIARIOS",
                "Con+:Diario del Sur | La Mañana", "H1A+:\uf143 NOTICIAS ARGENTINA", "Con+:Festival de música el sábado",
                "H1A+:\uf004 HORÓSCOPO \uf0da " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()), "Con+:Aries", "Con+:Tauro",
                "Con+:$950,50", "Con+:$990,00", "H1A+:\uf16a VIDEO", "Con+:Big Buck", "H1A+:\uf0ac NOTICIAS DEL MUNDO",
                "Con+:Nueva plaza en el centro | Ganó el club local", "H1A+:\uf16a VIDEOS RECIENTES",
                "Vid-:https://www.youtube.com/watch?v=aqz-KE-bpKQ | Sesión en vivo", "Vid-:https://youtu.be/eRsGyueVLvQ | Entrevista",
                "Lat+:", "H1A+:\uf09e ÚLTIMAS NOTICIAS", "Con+:Locales | Nueva plaza en el centro", "Con+:Deportes | Ganó el club local",
                "Con+:Cultura | Festival", "Con-:Clima | Llega el frío");
        // Items 37 to 40 are the four cards under ÚLTIMAS NOTICIAS in the table above, and their
        // layouts are checked in order.
        assertArrayEquals(new int[]{R.layout.bb_mix_notidias_dos_g, R.layout.aaa_listado_b_ui, R.layout.aaa_listado_b_ui,
                R.layout.bb_mix_notidias_dos}, items(a).subList(37, 41).stream().mapToInt(ListItem::getLayout).toArray());
        // the VIDEO card bound from its cached title plays too
        ((ViewGroup) a.findViewById(R.id.rv)).getChildAt(29).performClick();
        assertEquals(VideoPlay.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Loading the feed stores poll data under ENCUESTAS and country news under ARGE, and sets
        // chat_enabled to 1.
        assertTrue(pref("ENCUESTAS").contains("Folclore"));
        assertTrue(pref("ARGE").contains("País"));
        assertEquals(1, HomeFragment.chat_enabled);
    }

    @Test
    public void reglas() throws Exception {
        // A poll module and a news module whose datos is 'null' add nothing. A news item whose
        // color and video are 'null' still shows as category and title. A dollar entry without
        // valor is dropped. A chat module without datos leaves chat_enabled at 0.
        TuRadioInfo a = con("{modulo:'x',modulo_nombre:'encuestas',datos:'null'},{modulo:'x',modulo_nombre:'ultimas_noticias',datos:'null'},"
                + "{modulo:'x',modulo_nombre:'ultimas_noticias',archivo:[],datos:[{id:7,titulo:'T',imagen:'x',fecha:'f',categoria:'K',color:'null',video:'null'}]},"
                + "{modulo:'x',modulo_nombre:'eldolar',datos:[{valor:'1'},{}]},{modulo:'x',modulo_nombre:'chat'}");
        tabla(a, "H1A+:\uf09e ÚLTIMAS NOTICIAS", "Con+:K | T", "Con+:$1");
        assertEquals(0, HomeFragment.chat_enabled);
    }

    static Menu menu(Activity a) {
        // Calling the two panel callbacks on a RoboMenu creates and then prepares the options
        // menu, so visibility set while preparing is applied.
        Menu m = new RoboMenu(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        return m;
    }

    @Test
    public void menu() throws Exception {
        // con writes whatsapp as "null" and adds no chat module, so both items stay hidden. The
        // server-backed start then shows both.
        Menu m = menu(con(""));
        assertFalse(m.findItem(R.id.chat).isVisible() || m.findItem(R.id.whatsapp).isVisible());
        TuRadioInfo a = abrir();
        m = menu(a);
        assertTrue(m.findItem(R.id.chat).isVisible() && m.findItem(R.id.whatsapp).isVisible());
        shadowOf(a).clickMenuItem(R.id.info);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(Arranque.textos(ShadowDialog.getLatestDialog().findViewById(R.id.texto)).contains("Manantial FM"));
        shadowOf(a).clickMenuItem(R.id.whatsapp);
        // Until a package named com.whatsapp is installed, the item only shows a toast. Afterwards
        // it starts an activity whose data is the send URL with the configured number.
        assertEquals("Whatsapp app No Instalada...", ShadowToast.getTextOfLatestToast());
        PackageInfo p = new PackageInfo();
        p.packageName = "com.whatsapp";
        shadowOf(a.getPackageManager()).installPackage(p);
        shadowOf(a).clickMenuItem(R.id.whatsapp);
        assertEquals("https://api.whatsapp.com/send?phone=5491100000000", shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(a).clickMenuItem(R.id.chat);
        Arranque.esperar(() -> true);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("JJAJAJA") instanceof ChatFragment);
    }

    @Test
    public void buscar() throws Exception {
        abrir();
        // A second activity is built after abrir has filled the preferences from the server and
        // DIARIO has been set to SI.
        pref("DIARIO", "SI");
        TuRadioInfo a = Robolectric.buildActivity(TuRadioInfo.class).setup().get();
        ((SearchView) menu(a).findItem(R.id.buscar).getActionView()).setQuery("nueva plaza", true);
        // Submitting the query stores it URL-encoded in BUSCADOR, with the space turned into +.
        // The results fragment is tagged with the matching ?modulo=buscadorapp query.
        assertEquals("buscador&palabra=nueva+plaza", pref("BUSCADOR"));
        Arranque.esperar(() -> true);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("?modulo=buscadorapp&palabra=nueva+plaza");
        assertTrue(f instanceof ModuleFragment);
        ViewGroup l = f.getView().findViewById(R.id.lista);
        // Results fill the list later, so wait for rows. The single match is the news article with
        // that title.
        Arranque.esperar(() -> l.getChildCount() > 0);
        assertEquals("Locales | Nueva plaza en el centro | \uf017 10/05", Arranque.textos(l));
    }
}
