/*
 * Robolectric tests for the Servicio playback service, covering radio streaming, podcast playback
 * and guard conditions. The service keeps its state in static fields shared with TuRadioInfo:
 * playing, loading, playWhenReady, the two ExoPlayer instances and playbackState. So reset clears
 * them and creates a fresh service before each test, and stop releases any players left over.
 * Robolectric only records service starts, so run takes the next recorded start with a given
 * action and hands it to onStartCommand itself. A station server started for the class supplies
 * the stream and the podcast.
 */
package servicios;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import api.PrefsManager;
import aplicacion.TuRadioInfo;
import aplicacion.mod.AudioPlayerItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import arranque.Arranque;
import com.turadioinfo.app251538manantialfm.R;
import radioinfolib.adapter.ItemAdapter;
import radioinfolib.datos.ItemData;
import radioinfolib.model.ListItem;
import station.EstacionServidor;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicioTest {
    static EstacionServidor est;
    Application ctx;
    Servicio s;

    @BeforeClass public static void up() throws Exception { est = EstacionServidor.iniciar(0); }
    @AfterClass public static void down() throws Exception { est.parar(); }

    @Before public void reset() {
        ctx = RuntimeEnvironment.getApplication();
        // Static state from an earlier test would otherwise carry into this one.
        Servicio.playing = Servicio.loading = Servicio.playWhenReady = false;
        Servicio.radioPlayer = Servicio.podcastPlayer = null;
        TuRadioInfo.playbackState = TuRadioInfo.fragmentState = 0;
        // Only create() is called, so every onStartCommand in these tests is driven by hand.
        s = Robolectric.buildService(Servicio.class).create().get();
    }

    @After public void stop() {
        // Releases whatever players the test left, so none outlive it.
        if (Servicio.radioPlayer != null) Servicio.radioPlayer.release();
        if (Servicio.podcastPlayer != null) Servicio.podcastPlayer.release();
    }

    // The next service start with that action, driven into the service.
    Intent run(String action) {
        Intent i;
        // Discards recorded starts with other actions until one with the wanted action comes up.
        do i = shadowOf(ctx).getNextStartedService(); while (!action.equals(i.getAction()));
        s.onStartCommand(i, 0, 1);
        return i;
    }

    String txt(TuRadioInfo a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    Notification fg() { return shadowOf(s).getLastForegroundNotification(); }

    /**
     * A player counts as released when its private listeners list, read by reflection, is empty.
     */
    static boolean liberado(SimpleExoPlayer p) { return ((List<?>) ReflectionHelpers.getField(p, "listeners")).isEmpty(); }

    @Test public void radio() {
        TuRadioInfo a = Arranque.abrir(est.base());
        // Opening the app records a PLAYER start. Driving it must leave the status at stopped.
        run("PLAYER");
        assertTrue(Arranque.esperar(() -> txt(a, R.id.statusTextView).equals(a.getString(R.string.status_stopped))));
        a.findViewById(R.id.play_pause_view).performClick();
        run("com.turadioinfo.player.action.startforeground");
        // buffering is delivered before the player's ready answer, queued after it
        for (int k = 0; k < 50 && TuRadioInfo.playbackState != 3; k++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(a.getString(R.string.status_connecting), txt(a, R.id.statusTextView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cargando).getVisibility());
        // State 3 goes with the connecting text and the cargando spinner. State 1 goes with EN
        // VIVO and the vumeter.
        assertEquals(3, TuRadioInfo.playbackState);
        assertTrue(Arranque.esperar(() -> Servicio.playing && TuRadioInfo.playbackState == 1));
        assertEquals("EN VIVO", txt(a, R.id.statusTextView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.vumeter).getVisibility());
        // The radio's foreground notification uses the notinuevo layout, while the podcast test
        // expects the notification layout.
        assertEquals(R.layout.notinuevo, fg().contentView.getLayoutId());
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(15588));
        // NEXT restarts the playing radio on a new player
        SimpleExoPlayer antes = Servicio.radioPlayer;
        // NEXT is sent directly: it must release the current player and start playing again on a
        // new one.
        s.onStartCommand(new Intent("NEXT"), 0, 1);
        assertTrue(liberado(antes));
        assertTrue(Arranque.esperar(() -> Servicio.playing));
        a.findViewById(R.id.play_pause_view).performClick();
        run("PAUSA");
        // The result is not asserted here. The following lines check that playback stopped.
        Arranque.esperar(() -> TuRadioInfo.playbackState == 0);
        assertFalse(Servicio.playing);
        assertEquals(a.getString(R.string.status_stopped), txt(a, R.id.statusTextView));
        // started again: the paused player is released for the new one
        antes = Servicio.radioPlayer;
        a.findViewById(R.id.play_pause_view).performClick();
        run("com.turadioinfo.player.action.startforeground");
        assertTrue(liberado(antes));
        assertTrue(Arranque.esperar(() -> Servicio.playing));
        // The notification receivers are called directly: Play resumes, Pausa stops and brings
        // playbackState back to 0.
        new Servicio.Play().onReceive(ctx, new Intent());
        assertTrue(Servicio.playing);
        new Servicio.Pausa().onReceive(ctx, new Intent());
        assertFalse(Servicio.playing);
        assertTrue(Arranque.esperar(() -> TuRadioInfo.playbackState == 0));
        // Cerrar records a stopforeground start. Driving it stops the service and broadcasts
        // ACTION_SERVICE_STOPPED.
        new Servicio.Cerrar().onReceive(ctx, new Intent());
        run("com.turadioinfo.player.action.stopforeground");
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(shadowOf(ctx).getBroadcastIntents().stream().anyMatch(i -> TuRadioInfo.ACTION_SERVICE_STOPPED.equals(i.getAction())));
        // a stream address that does not answer
        PrefsManager.getInstance().savePref(ctx, "http://127.0.0.1:9/", "STREAMING");
        a.findViewById(R.id.play_pause_view).performClick();
        run("com.turadioinfo.player.action.startforeground");
        assertTrue(Arranque.esperar(() -> a.findViewById(R.id.snackbar_text) != null));
        TextView bar = a.findViewById(R.id.snackbar_text);
        assertEquals(a.getString(R.string.status_error), bar.getText().toString());
        assertEquals(0xFFC60000, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(0, TuRadioInfo.playbackState);
        assertFalse(Servicio.playing);
    }

    @Test public void podcast() {
        String url = est.base() + "audio/podcast.mp3";
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ItemAdapter<ListItem> ad = new ItemAdapter<>();
        // The item carries the podcast url and the category cat.
        ad.setItems(Collections.singletonList(new AudioPlayerItem(new ItemData(url, "cat"))));
        rv.setAdapter(ad);
        Button b = rv.findViewById(R.id.audio_boton);
        // The click stores the podcast url and its file name, podcast.mp3, in the PODCAST_ID,
        // PODCAST_TITULO and PODCAST_T preferences.
        b.performClick();
        PrefsManager p = PrefsManager.getInstance();
        assertEquals(url, p.getPref(ctx, "PODCAST_ID"));
        assertEquals("podcast.mp3", p.getPref(ctx, "PODCAST_TITULO"));
        assertEquals("podcast.mp3", p.getPref(ctx, "PODCAST_T"));
        run("PODCAST");
        // loading is true right after the PODCAST start and clears once the button reads Detener.
        assertTrue(Servicio.loading);
        assertTrue(Arranque.esperar(() -> "Detener".equals(b.getText().toString())));
        assertTrue(Servicio.playWhenReady);
        assertFalse(Servicio.loading);
        assertEquals(R.layout.notification, fg().contentView.getLayoutId());
        // A KEY broadcast must carry the podcast url in its Data extra.
        assertTrue(shadowOf(ctx).getBroadcastIntents().stream().anyMatch(i -> "KEY".equals(i.getAction())
                && url.equals(String.valueOf(i.getExtras().get("Data")))));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Arranque.esperar(() -> "Manantial FM ".equals(shadowOf(nm).getNotification(15588).extras.getCharSequence(Notification.EXTRA_TEXT))));
        // The stream info starts with the station text followed by two spaces and the genre.
        assertTrue(Servicio.streamInfo.startsWith("Manantial FM  / Genero - Variado"));
        // Advancing the clock one second lets playback reach at least 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Set to -1 so the asserts prove PODCAST_PROGRESO wrote fresh values.
        Servicio.position = Servicio.duration = -1;
        Intent prog = run("PODCAST_PROGRESO");
        assertEquals(66720 / 16, Servicio.duration);
        assertTrue(Servicio.position >= 1000);
        SeekBar bar = rv.findViewById(R.id.audio_barra);
        // A seek bar step stands for one second here: progress 2, once SEEKBAR is driven and
        // progress is refreshed, gives position 2000.
        bar.setProgress(2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        run("SEEKBAR");
        // The saved progress intent is replayed to read the position again after the seek.
        s.onStartCommand(prog, 0, 1);
        assertEquals(2000, Servicio.position);
        // the end of the podcast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // At the end the stored id is cleared to an empty string, the button returns to Escuchar,
        // and the service stops itself.
        assertEquals("", p.getPref(ctx, "PODCAST_ID"));
        assertEquals("Escuchar", b.getText().toString());
        assertTrue(shadowOf(s).isStoppedBySelf());
        List<Intent> sent = shadowOf(ctx).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("KEY", last.getAction());
        // The last KEY broadcast carries the text null as its Data.
        assertEquals("null", last.getStringExtra("Data"));
    }

    @Test public void reglas() {
        Servicio.streamInfo = "Antes";
        List<String> none = Collections.emptyList();
        // Headers that are all empty lists leave streamInfo unchanged.
        s.onNewHeaders("u", none, none, none, none, none);
        assertEquals("Antes", Servicio.streamInfo);
        // While loading is true, a PODCAST start must not create a podcast player.
        Servicio.loading = true;
        s.onStartCommand(new Intent("PODCAST"), 0, 1);
        assertNull(Servicio.podcastPlayer);
        // With no radio player present, PAUSA and NEXT must not create one.
        s.onStartCommand(new Intent("PAUSA"), 0, 1);
        s.onStartCommand(new Intent("NEXT"), 0, 1);
        assertNull(Servicio.radioPlayer);
        // Nothing may be logged under that tag during these calls.
        assertTrue(ShadowLog.getLogsForTag("eeeeeeeeeeeeeeeeee").isEmpty());
    }
}
