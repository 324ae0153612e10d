/*
 * List card for one audio file. Its button starts the podcast in Servicio or stops it, and while
 * the podcast plays a seek bar follows and sets the player's position. State is shared through
 * Servicio's static fields (playWhenReady, position, duration) and the PODCAST_ID preference, and
 * updates arrive as "KEY" broadcasts. bind registers the receiver and unbind removes it, so each
 * bind needs a matching unbind.
 */
package aplicacion.mod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import api.PrefsManager;

import com.turadioinfo.app251538manantialfm.R;

import radioinfolib.adapter.SimpleItemData;
import radioinfolib.model.ListItem;

import servicios.Servicio;

/**
 * Card that plays its audio URL as a podcast through Servicio's PODCAST action, and follows the
 * "KEY" broadcasts to show whether that podcast plays.
 */
public class AudioPlayerItem implements ListItem {

    /**
     * The audio URL from data.text; it is also the identity compared with the podcast that is
     * playing.
     */
    private final String url;
    private final String titulo;
    private View view;
    private Button boton;
    private SeekBar barra;
    /**
     * Whether this card last showed its podcast as playing; this decides whether a button tap
     * stops or starts playback.
     */
    private boolean sonando;

    private final BroadcastReceiver keyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Servicio sends the podcast Uri while it plays and "null" otherwise; TuRadioInfo
            // sends no data at all.
            Object data = intent.getExtras() == null ? null : intent.getExtras().get("Data");
            // A missing Data becomes the string "null" through String.valueOf, so broadcasts with
            // no data and Servicio's explicit "null" are compared with url the same way.
            mostrar(Servicio.playWhenReady && url.equals(String.valueOf(data)));
        }
    };

    // While it plays, the bar follows the position that PODCAST_PROGRESO copies from the player.
    private final Runnable avance = new Runnable() {
        @Override
        public void run() {
            // Dividing by 1000 gives seconds, the unit the SEEKBAR action is sent in; for example,
            // 185500 gives 185.
            barra.setMax(Servicio.duration / 1000);
            barra.setProgress(Servicio.position / 1000);
            view.getContext().startService(accion("PODCAST_PROGRESO"));
            // The runnable reposts itself every second until mostrar(false) or unbind removes it
            // from the view's queue.
            view.postDelayed(this, 1000);
        }
    };

    public AudioPlayerItem(SimpleItemData data) {
        url = data.text;
        // The title is the last path segment: ".../audios/show.mp3" gives "show.mp3", and a URL
        // ending in "/" gives an empty title.
        titulo = url.substring(url.lastIndexOf('/') + 1);
    }

    @Override
    public int getLayout() {
        return R.layout.audio_player_item;
    }

    @Override
    public void bind(View view) {
        this.view = view;
        // The cast throws unless the list is laid out by a StaggeredGridLayoutManager; full span
        // makes the card cross every column.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
        ((TextView) view.findViewById(R.id.audio_titulo)).setText(titulo);
        boton = (Button) view.findViewById(R.id.audio_boton);
        barra = (SeekBar) view.findViewById(R.id.audio_barra);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (sonando) {
                    // Stops the podcast as the notification's close button does.
                    context.sendBroadcast(new Intent(context, Servicio.Cerrar.class));
                    return;
                }
                // PODCAST_ID is also the value bind compares with url to restore the playing
                // state.
                PrefsManager.getInstance().savePref(context, url, "PODCAST_ID");
                PrefsManager.getInstance().savePref(context, titulo, "PODCAST_TITULO");
                PrefsManager.getInstance().savePref(context, titulo, "PODCAST_T");
                context.startService(accion("PODCAST"));
            }
        });
        barra.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The position goes to Servicio in seconds.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.getContext().startService(accion("SEEKBAR").putExtra("Data", seekBar.getProgress()));
            }
        });
        // Paired with unregisterReceiver in unbind.
        view.getContext().registerReceiver(keyReceiver, new IntentFilter("KEY"));
        // Before any broadcast arrives, the state comes from the saved PODCAST_ID and the player's
        // playWhenReady flag.
        mostrar(Servicio.playWhenReady && url.equals(PrefsManager.getInstance().getPref(view.getContext(), "PODCAST_ID")));
    }

    @Override
    public void unbind() {
        view.removeCallbacks(avance);
        // This requires an earlier bind, since view and the receiver registration are set only
        // there.
        view.getContext().unregisterReceiver(keyReceiver);
    }

    private Intent accion(String action) {
        return new Intent(view.getContext(), Servicio.class).setAction(action);
    }

    private void mostrar(boolean sonando) {
        this.sonando = sonando;
        boton.setText(sonando ? "Detener" : "Escuchar");
        barra.setVisibility(sonando ? View.VISIBLE : View.GONE);
        // Any pending tick is dropped first, so repeated calls with true keep a single running
        // loop. With true, the first tick runs at once.
        view.removeCallbacks(avance);
        if (sonando) {
            avance.run();
        }
    }
}
