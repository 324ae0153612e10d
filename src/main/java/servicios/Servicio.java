/*
 * Plays a live radio stream and a podcast audio in a started, unbound Android service, with one
 * ExoPlayer for each held in static fields. Callers drive it by intent actions handled in
 * onStartCommand, and each branch starts, pauses, seeks or reports on a player and answers with
 * broadcasts. The two Player listeners turn player state into the static flags playing, loading
 * and playWhenReady, and into broadcasts and re-posts of one foreground notification with id
 * 15588, built from two RemoteViews layouts. The static receivers Play, Pausa and Cerrar, wired to
 * notification buttons, reach the same static players, views and builder, so onCreate and a
 * show…Notification call must have run before they fire. Stream header callbacks fill streamInfo
 * and the podcast notification text.
 */
package servicios;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import api.PrefsManager;

import aplicacion.TuRadioInfo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.turadioinfo.app251538manantialfm.R;

import java.util.List;

import servicios.metadata.StreamLauncher;
import servicios.metadata.StreamListener;
import servicios.metadata.PlayerType;

/**
 * Implements StreamListener so the StreamLauncher started by the podcast listener can call
 * onStreamMetadata and onNewHeaders back on this service instance.
 */
public class Servicio extends Service implements StreamListener {
    /**
     * Read from resources in onCreate and used only as the title of the radio notification.
     */
    private static String clientName;
    /**
     * Layout of the radio notification. It is static so the button receivers, which get no service
     * reference, can switch button visibility and re-post it. It is null until onCreate runs.
     */
    static RemoteViews mainViews;
    /**
     * Layout of the podcast notification. updateNotificationText writes its title and status here
     * whichever notification is showing.
     */
    static RemoteViews compactViews;
    /**
     * Set true only by the radio listener when ready with playWhenReady, and cleared on any other
     * state or error. Several actions read it before touching radioPlayer.
     */
    public static boolean playing;
    /**
     * Set while the podcast listener reports buffering and cleared on ready, idle, error or position
     * discontinuity. A PODCAST action received meanwhile is ignored.
     */
    public static boolean loading;
    /**
     * Copied from the podcast player's playWhenReady on every podcast listener callback, forced
     * true in its ready paths and cleared by its error handler. onStartCommand and Cerrar read it
     * to tell whether a podcast is active.
     */
    public static boolean playWhenReady;
    /**
     * Status labels read from resources in onCreate. updateStatus compares its argument with
     * bufferingStatus by content, so callers pass these same strings.
     */
    private String connectingStatus;
    private String bufferingStatus;
    private String playingStatus;
    private String stoppedStatus;
    private String errorStatus;
    private String noConnectionStatus;
    /**
     * One player for each content type. startRadio and startPodcast replace them, and onDestroy
     * releases them. Each is null until its first start, and it is static so the receivers can
     * reach it.
     */
    public static SimpleExoPlayer radioPlayer,podcastPlayer;
    /**
     * Emptied in onCreate and set by onNewHeaders only when the stream name header is not empty.
     */
    public static String streamInfo;
    public static boolean unusedFlag;
    /**
     * Shared by every method that re-posts notification 15588. The builder is null until
     * showRadioNotification or showPodcastNotification runs, which is why the update methods check
     * it before use.
     */
    private static NotificationCompat.Builder notificationBuilder;
    private static NotificationManager notificationManager;
    /**
     * Podcast position and duration in milliseconds, cast from long to int. They are filled by the
     * PODCAST_ESTADO and PODCAST_PROGRESO actions and by the podcast listener's ready state.
     */
    public static int position;
    public static int duration;
    /**
     * Returning null means no client can bind, so the service is driven only through intents sent
     * with startService.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Loads the status labels and builds both RemoteViews before the first intent arrives.
     * updateStatus, updateNotificationText and the static receivers rely on these fields being set
     * here.
     */
    @Override
    public void onCreate() {
        duration = 0;
        connectingStatus=getResources().getString(R.string.status_connecting);
        bufferingStatus = getResources().getString(R.string.status_buffering);
        playingStatus = getResources().getString(R.string.status_playing);
        stoppedStatus = getResources().getString(R.string.status_stopped);
        errorStatus = getResources().getString(R.string.status_error);
        noConnectionStatus = getResources().getString(R.string.status_noconnection);
        clientName = getResources().getString(R.string.cliente_nombre);
        streamInfo="";
        mainViews = new RemoteViews(getPackageName(), R.layout.notinuevo);
        compactViews = new RemoteViews(getPackageName(), R.layout.notification);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        super.onCreate();
    }

    /**
     * Releases any older podcast player, then builds a new one on every call and overwrites the
     * static reference.
     */
    private void startPodcast(Uri uri) {
        if (podcastPlayer != null) podcastPlayer.release();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        podcastPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        // The user agent joins app details with the given tag and is sent on every request of the
        // data source. The null argument passes no transfer listener.
        String userAgent = Util.getUserAgent(this, "streamplayer");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, null);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        // The listener is attached before prepare so the first buffering state reaches
        // podcastListener, which sets loading from it.
        podcastPlayer.addListener(podcastListener);
        podcastPlayer.prepare(mediaSource);
        // Playback begins once enough data is buffered. The listener's ready-and-playing branch
        // then builds and posts the podcast notification.
        podcastPlayer.setPlayWhenReady(true);
    }
    /**
     * Releases any older radio player, then builds a new one each call and replaces radioPlayer.
     * The listener is attached before the media source so no early state change is missed.
     */
    private void startRadio(Uri uri) {
        if (radioPlayer != null) radioPlayer.release();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        radioPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        String userAgent = Util.getUserAgent(this, "streamplayer");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, null);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        radioPlayer.addListener(radioListener);
        radioPlayer.prepare(mediaSource);
        radioPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("Servicio", "In onDestroy");
        // Both players are released with the service, whether it was closed or stopped itself.
        if (radioPlayer != null) radioPlayer.release();
        if (podcastPlayer != null) podcastPlayer.release();
    }

    /**
     * Dispatches on the intent action, and every path returns START_STICKY so the system restarts
     * the service after killing it. A restart may deliver a null intent. intent.getAction() then
     * throws NullPointerException, which the catch below logs, as it does for any branch that
     * touches a player not built yet.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Starts or re-syncs the radio. An active podcast is stopped first. If the radio is
            // not playing, a new player is built from the STREAMING preference and the
            // notification is shown. Otherwise only the playing status is re-broadcast.
            if (intent.getAction().equals("com.turadioinfo.player.action.startforeground")) {
                // This has an effect only if a builder exists from an earlier show call. On a
                // first start nothing is posted, and the call after showRadioNotification below
                // sets the buffering label.
                updateStatus(bufferingStatus);
                Log.i("Servicio", "Received Start Foreground Intent ");
                TuRadioInfo.mode = 2;
                if(playWhenReady)
                {
                    podcastPlayer.stop();
                }
                if (!playing) {
                    startRadio(Uri.parse(PrefsManager.getInstance().getPref(this, "STREAMING")));
                    // The button swap is applied to mainViews before showRadioNotification builds
                    // from it, so the first posted notification already shows the pause button.
                    mainViews.setViewVisibility(R.id.notification_button_play, View.GONE);
                    mainViews.setViewVisibility(R.id.pausa, View.VISIBLE);
                    showRadioNotification();
                    updateStatus(bufferingStatus);
                } else {
                    updateStatus(playingStatus);
                    // This is the same ACTION_PLAYING broadcast the radio listener sends on ready,
                    // so the UI can re-sync without a new player.
                    Intent i = new Intent();
                    i.setAction(TuRadioInfo.ACTION_PLAYING);
                    i.putExtra("Data", playingStatus);
                    sendBroadcast(i);

                }
            } else if (intent.getAction().equals("PODCAST")) {
                // Pauses a playing radio but keeps it prepared, then starts the podcast from
                // PODCAST_ID. While loading is set the request is dropped. If a podcast is already
                // active, its player is stopped and startPodcast builds a new one for the URL now
                // stored.
                if (playing)
                radioPlayer.setPlayWhenReady(false);
                if (loading) {
                    // a podcast is already loading
                } else if(!playWhenReady){
                    startPodcast(Uri.parse(PrefsManager.getInstance().getPref(this, "PODCAST_ID")));
                }
                else
                {
                    podcastPlayer.stop();
                    podcastPlayer.setPlayWhenReady(false);
                    startPodcast(Uri.parse(PrefsManager.getInstance().getPref(this, "PODCAST_ID")));
                }

            } else if (intent.getAction().equals("PODCAST_ESTADO")) {
                // Sends the stored podcast URI as a Uri extra on a KEY broadcast. Only while a
                // podcast is active are position and duration refreshed first, so the static
                // fields hold fresh values when the broadcast goes out.
                Intent i = new Intent("KEY");
                i.putExtra("Data", Uri.parse(PrefsManager.getInstance().getPref(this, "PODCAST_ID")));
                if(playWhenReady)
                {
                    duration = (int) podcastPlayer.getDuration();
                    position = (int) podcastPlayer.getCurrentPosition();
                }
                sendBroadcast(i);
            } else if (intent.getAction().equals("PODCAST_PROGRESO")) {
                // Refreshes position and duration without sending anything. The values are
                // published only through the static fields.
                duration = (int) podcastPlayer.getDuration();
                position = (int) podcastPlayer.getCurrentPosition();
                } else if (intent.getAction().equals("SEEKBAR")) {

                // The log prints position per mille of duration: 30000 of 120000 ms gives
                // 30000*1000/120000 = 250.
                Log.d("seeekbar:","p"+(int) (podcastPlayer.getCurrentPosition()*1000L/podcastPlayer.getDuration()));
                int pos = intent.getIntExtra("Data",0);
                // Data holds seconds and is multiplied by 1000 for ExoPlayer's milliseconds, so 75
                // seeks to 75000 ms. A missing extra gives 0, the start.
                podcastPlayer.seekTo((long) (pos*1000));

                } else if (intent.getAction().equals("com.turadioinfo.player.action.stopforeground")) {
                // Pauses a playing radio, broadcasts ACTION_SERVICE_STOPPED, removes the
                // notification and ends the service. onDestroy then releases both players. The
                // podcast player is not paused here; Cerrar handles it before sending this action.
                Log.i("Servicio", "Received Stop Foreground Intent");
                if (playing)
                    radioPlayer.setPlayWhenReady(false);


                Intent i = new Intent();
                i.setAction(TuRadioInfo.ACTION_SERVICE_STOPPED);
                sendBroadcast(i);
                stopForeground(true);

                stopSelf();
            } else if (intent.getAction().equals("LOGO")) {


            } else if (intent.getAction().equals("PLAYER")) {
                // Answers a status query with ACTION_STOPPED or ACTION_PLAYING, chosen from
                // playing, each carrying its matching label as Data.
                Log.i("Servicio", "Received Start ForegDDDDDDDDDDDDDDDDDDDDDround Intent ");

                Intent i;
                if (!playing) {
                    i = new Intent();
                    i.setAction(TuRadioInfo.ACTION_STOPPED);
                    i.putExtra("Data", stoppedStatus);
                } else {
                    playing = true;
                    i = new Intent();
                    i.setAction(TuRadioInfo.ACTION_PLAYING);
                    i.putExtra("Data",playingStatus);
                }
                sendBroadcast(i);
            } else if (intent.getAction().equals("NEXT")) {
                Log.i("Servicio", "Received Stop Foreground Intent");
                // Only a playing radio is restarted: the current player is stopped, then a fresh
                // one is built in its place.
                if (!playing)
                    return START_STICKY;
                radioPlayer.stop();
                radioPlayer.seekTo(0L);
                radioPlayer.setPlayWhenReady(false);
                // The same STREAMING URL is read again, so this reconnects to the stream rather
                // than switching to another one.
                startRadio(Uri.parse(PrefsManager.getInstance().getPref(this, "STREAMING")));
            } else if (intent.getAction().equals("PAUSA")) {
                // Only pauses, and the player stays prepared so Play's setPlayWhenReady(true) can
                // resume it. The listener then reports ready without playWhenReady, which clears
                // playing and updates the UI.
                Log.i("Servicio", "Received Stop Foreground Intent");

                if (!playing)
                    return START_STICKY;
                radioPlayer.setPlayWhenReady(false);
            }
            else
                {


            }
        } catch (NullPointerException e) {
            Log.e("eeeeeeeeeeeeeeeeee", "SERVICIO null");
        }
        return START_STICKY;
    }

    /**
     * Builds the podcast notification on compactViews and calls startForeground with the same id
     * 15588 as the radio, so it replaces whichever notification was showing. Of the controls, only
     * the close button gets a PendingIntent in this layout. The podcast listener calls it on every
     * ready-and-playing callback, rebuilding the shared builder each time.
     */
    public void showPodcastNotification() {

        // Tapping the notification opens TuRadioInfo, and CLEAR_TOP returns to an existing
        // instance in the task instead of stacking a new one.
        Intent notificationIntent = new Intent(this, TuRadioInfo.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(TuRadioInfo.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT lets later calls reuse this PendingIntent and
        // update its extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent pauseplayIntent = new Intent(this, Servicio.Play.class);
        pauseplayIntent.putExtra("action", "togglePause");
        Intent closeIntent = new Intent(this, Servicio.Cerrar.class);
        closeIntent.putExtra("action", "close");
        PendingIntent pendingClosePending;
        // Without flags, a matching PendingIntent that already exists is returned unchanged, so
        // its extras stay as first created.
        pendingClosePending = PendingIntent.getBroadcast(this, 0, closeIntent, 0);



        compactViews.setOnClickPendingIntent(R.id.notification_button_close, pendingClosePending);

        // Uses channel id notify_001, which the radio notification shares. Title and text both
        // come from the PODCAST_TITULO preference until updateNotificationText overwrites the
        // text.
        notificationBuilder =
                new NotificationCompat.Builder(this, "notify_001")
                        .setSmallIcon(R.drawable.vivo)
                        .setContentTitle(PrefsManager.getInstance().getPref(this, "PODCAST_TITULO"))
                        .setContentText(PrefsManager.getInstance().getPref(this, "PODCAST_TITULO"))
                        .setOnlyAlertOnce(true)
                        .setContent(compactViews);
        // Notification channel, required on Android O and later
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(
                        "notify_001", "Audios Podcast", NotificationManager.IMPORTANCE_DEFAULT);
            }
            ;
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // updateStatus, updateNotificationText, the receivers and the podcast listener later
        // re-post under this same id, which changes the shown notification in place.
        startForeground(15588, notificationBuilder.build());
    }

    /**
     * Handler for the close button. It is a static nested receiver in the app process, so it reads
     * the service's static fields directly.
     */
    public static class Cerrar extends BroadcastReceiver {

        /**
         * When a podcast is active, the podcast player is stopped, rewound, paused and released,
         * and loading is cleared. The stopforeground action is then sent in any case, so the
         * service pauses the radio and stops itself.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(playWhenReady) {
                TuRadioInfo.mode = 2;
                podcastPlayer.stop();
                podcastPlayer.seekTo(0L);
                podcastPlayer.setPlayWhenReady(false);
                podcastPlayer.release();
                loading = false;
            }
            Intent stopIntent = new Intent(context, Servicio.class);
            stopIntent.setAction("com.turadioinfo.player.action.stopforeground");
            context.startService(stopIntent);


        }

    }
    /**
     * Writes the label to the radio layout and re-posts. The buffering label shows the loader and
     * hides play and close. Any other label hides the loader, shows close, and picks play or pause
     * from playing. Nothing happens before a builder exists, and exceptions are printed, not
     * thrown.
     */
    public void updateStatus(String data)
    {
        try{
            if (notificationBuilder != null && notificationManager != null) {
                // The when value is fixed at 0 on every update, so re-posting does not move the
                // notification's timestamp.
                notificationBuilder.setContentText(data).setWhen(0);
                mainViews.setTextViewText(R.id.estado, data);

                if(data.equals(bufferingStatus))
                {
                    mainViews.setViewVisibility(R.id.notification_button_play,View.GONE);
                    mainViews.setViewVisibility(R.id.loader,View.VISIBLE);
                    mainViews.setViewVisibility(R.id.notification_button_close,View.GONE);

                }else{

                    mainViews.setViewVisibility(R.id.loader,View.GONE);
                    mainViews.setViewVisibility(R.id.notification_button_close,View.VISIBLE);
                    if(playing) {
                        mainViews.setViewVisibility(R.id.notification_button_play,View.GONE);
                        mainViews.setViewVisibility(R.id.pausa,View.VISIBLE);

                    }else{
                        mainViews.setViewVisibility(R.id.notification_button_play,View.VISIBLE);
                        mainViews.setViewVisibility(R.id.pausa,View.GONE);

                    }
                }
                notificationManager.notify(15588, notificationBuilder.build());

            }}catch(Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Resume button. It shows pause, sets the radio to play when ready and re-posts. The playing
     * flag is set only later, when the radio listener sees READY with playWhenReady.
     */
    public static class Play extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainViews.setViewVisibility(R.id.notification_button_play,View.GONE);
            mainViews.setViewVisibility(R.id.pausa,View.VISIBLE);
            radioPlayer.setPlayWhenReady(true);
            notificationManager.notify(15588, notificationBuilder.build());
        }


    }
    /**
     * Pause button, the counterpart of Play. The radio listener's ready-but-paused branch then
     * clears playing and broadcasts ACTION_STOPPED.
     */
    public static class Pausa extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainViews.setViewVisibility(R.id.notification_button_play,View.VISIBLE);
            mainViews.setViewVisibility(R.id.pausa,View.GONE);
            radioPlayer.setPlayWhenReady(false);
            notificationManager.notify(15588, notificationBuilder.build());

        }

    }
    /**
     * In-stream metadata from StreamLauncher is received here but ignored.
     */
    @Override
    public void onStreamMetadata(String streamUri, String metadata) {

    }

    /**
     * Joins each header list into one string with a space after every element, so [Radio, Uno]
     * gives "Radio Uno ". An empty list gives an empty string. Only a non-empty name updates the
     * notification text and streamInfo, so a stream without a name header leaves both as they
     * were.
     */
    @Override
    public void onNewHeaders(String streamUri, List<String> streamName, List<String> desc, List<String> bitrate, List<String> genre, List<String> iceInfo)
    {
        StringBuilder stringBuilderName = new StringBuilder();

        for(String s : streamName) {
            stringBuilderName.append(s).append(" ");
        }


        StringBuilder stringBuilderDesc = new StringBuilder();

        for(String s : desc)
        {
            stringBuilderDesc.append(s).append(" ");
        }

        StringBuilder stringBuilderBitrate = new StringBuilder();
        for(String s :  bitrate)
        { stringBuilderBitrate.append(s).append(" ");

        }

        StringBuilder stringBuilderGenre = new StringBuilder();
        for(String s :  genre)
        { stringBuilderGenre.append(s).append(" ");
        }

        StringBuilder stringBuilderIce = new StringBuilder();
        for(String s :  iceInfo)
        { stringBuilderIce.append(s).append(" ");


        }
        Log.v("Servicio",String.format("onNewHeaders: Uri - %s",streamUri));
        Log.v("Servicio",String.format("Icy-name: %s",stringBuilderName.toString()));
        if(!stringBuilderName.toString().isEmpty())
        {updateNotificationText("EN VIVO", stringBuilderName.toString());
        // Name "Radio Uno " and genre "Pop " give "Radio Uno  / Genero - Pop ". The trailing
        // spaces from the joins are kept.
        streamInfo= stringBuilderName.toString() + " / Genero - " + stringBuilderGenre.toString();
        }
        Log.v("Servicio",String.format("Icy-description: %s",stringBuilderDesc.toString()));
        Log.v("Servicio",String.format("Icy-br: %s",stringBuilderBitrate.toString()));
        Log.v("Servicio",String.format("Icy-genre: %s",stringBuilderGenre.toString()));
        Log.v("Servicio",String.format("Ice-audio-info: %s",stringBuilderIce.toString()));


    }

    /**
     * Wires the play, pause and close buttons of mainViews to the Play, Pausa and Cerrar
     * receivers, builds the notification with clientName as title, and promotes the service to
     * foreground. Each call replaces the shared builder, so later updateStatus calls change this
     * radio notification.
     */
    public void showRadioNotification() {

        Intent notificationIntent = new Intent(this, TuRadioInfo.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(TuRadioInfo.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent pauseplayIntent = new Intent(this, Servicio.Play.class);
        pauseplayIntent.putExtra("action", "togglePause");
        // The three broadcast PendingIntents all use request code 0, but they target different
        // receiver classes, so they do not match one another and stay distinct.
        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, 0, pauseplayIntent, 0);
        mainViews.setOnClickPendingIntent(R.id.notification_button_play, pendingPlayIntent);

        Intent clickIntent = new Intent(this, Servicio.Pausa.class);
        clickIntent.putExtra("action", "pausa");
        PendingIntent pendingPausaPlayIntent = PendingIntent.getBroadcast(this, 0, clickIntent, 0);
        mainViews.setOnClickPendingIntent(R.id.pausa, pendingPausaPlayIntent);



        Intent closeIntent = new Intent(this, Servicio.Cerrar.class);
        closeIntent.putExtra("action", "close");
        PendingIntent pendingClosePending;
        pendingClosePending = PendingIntent.getBroadcast(this, 0, closeIntent, 0);


        mainViews.setOnClickPendingIntent(R.id.notification_button_close, pendingClosePending);

        notificationBuilder =
                new NotificationCompat.Builder(this, "notify_001")
                        .setSmallIcon(R.drawable.vivo)
                        .setContentTitle(clientName)
                        .setContentText("")
                        .setOnlyAlertOnce(true)
                        .setContent(mainViews);
        // Notification channel, required on Android O and later
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(
                        "notify_001", "Radio Streaming", NotificationManager.IMPORTANCE_DEFAULT);
            }
            ;
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        startForeground(15588, notificationBuilder.build());
    }
    /**
     * Writes title and data into compactViews and re-posts. setContentText is called twice, so the
     * builder ends with data as its text. Nothing happens before a builder exists.
     */
    public void updateNotificationText(String title,String data)
    {
        try{
        if (notificationBuilder != null && notificationManager != null) {
            notificationBuilder.setContentText(title).setWhen(0);
            compactViews.setTextViewText(R.id.radio, title);
            notificationBuilder.setContentText(data).setWhen(0);
            compactViews.setTextViewText(R.id.estado, data);
            notificationManager.notify(15588, notificationBuilder.build());
        }}catch(Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Turns the radio player's states into the playing flag, UI broadcasts and radio notification
     * updates.
     */
    private Player.EventListener radioListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i("Mixx", "onLoadingChanged");
        }

        // After startRadio, BUFFERING first shows errorStatus, then the switch shows buffering and
        // broadcasts ACTION_CONNECTING. READY with playWhenReady true then sets playing and shows
        // playingStatus. READY while paused broadcasts ACTION_STOPPED instead.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i("Mixx", "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
                    + " playbackState = " + playbackState);
            if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    Log.d("estaaaaaaaaaaaaa:", "PLAYING");
                    playing = true;
                    Intent i = new Intent();
                    i.setAction(TuRadioInfo.ACTION_PLAYING);
                    i.putExtra("Data", playingStatus);
                    sendBroadcast(i);
                    updateStatus(playingStatus);

                } else {

                    Log.d("noooooooooooooo:", "stop");
                    playing = false;
                    Intent i = new Intent();
                    i.setAction(TuRadioInfo.ACTION_STOPPED);
                    i.putExtra("Data", stoppedStatus);
                    sendBroadcast(i);
                    updateStatus(stoppedStatus);
                    mainViews.setViewVisibility(R.id.notification_button_play,View.VISIBLE);
                    mainViews.setViewVisibility(R.id.pausa,View.GONE);

                }
            } else {
                Log.d("rrrrrrrrrrrrrrrr:", "stop");
                playing = false;
                updateStatus(errorStatus);
                mainViews.setViewVisibility(R.id.notification_button_play,View.VISIBLE);
                mainViews.setViewVisibility(R.id.pausa,View.GONE);
            }

            // Runs after the block above, so while buffering the buffering UI wins over the error
            // status just set.
            switch (playbackState) {
                case Player.STATE_READY:
                    Log.d("estaaaaaaaaaaaaa:", "PLAYING");
                    break;
                case Player.STATE_IDLE:
                    Log.i("Mixx", "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    Log.i("Mixx", "Playback buffering!");
                    mainViews.setViewVisibility(R.id.notification_button_play,View.GONE);
                    mainViews.setViewVisibility(R.id.pausa,View.VISIBLE);
                    updateStatus(bufferingStatus);
                    Intent i = new Intent();
                    i.setAction(TuRadioInfo.ACTION_CONNECTING);
                    i.putExtra("Data", connectingStatus);
                    sendBroadcast(i);

                    break;
                case Player.STATE_ENDED:
                    Log.i("Mixx", "Playback ended!");
                    // Rewinds the ended stream. Seeking moves the player out of ENDED, and
                    // playWhenReady is left as it was.
                    radioPlayer.seekTo(0L);

                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }




        // Stops, rewinds and pauses the radio without releasing it, and clears playing. A later
        // start action therefore passes its !playing check, and startRadio releases this player
        // and builds a new one. Error labels go to both layouts, and the text below is read from
        // PODCAST_T.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.i("Mixx", "onPlaybackError: " + error.getMessage());
            mainViews.setViewVisibility(R.id.notification_button_play,View.VISIBLE);
            mainViews.setViewVisibility(R.id.pausa,View.GONE);
            radioPlayer.stop();
            radioPlayer.seekTo(0L);
            radioPlayer.setPlayWhenReady(false);
            playing=false;
            Intent i = new Intent();
            i.setAction(TuRadioInfo.ACTION_ERROR);
            i.putExtra("Data", errorStatus);
            sendBroadcast(i);
            updateStatus(errorStatus);
            updateNotificationText("ERROR STREAMING", PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_T"));

        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.i("Mixx", "onTrackHHHsChanged");
        }
    };

    /**
     * Drives the loading and playWhenReady flags and sends KEY broadcasts carrying the podcast URI
     * or the string "null". It also points StreamLauncher at the PODCAST_ID URL with this service
     * as listener.
     */
    private Player.EventListener podcastListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.e("Mixx", "exo errorrrrfddddddddddddddddddddd: ");
        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i("Mixx", "onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i("Mixx", "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
                    + " playbackState = " + playbackState);

            // Copied before any state check, so the static flag follows pauses as well as plays.
            Servicio.playWhenReady = playWhenReady;

            if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    Servicio.playWhenReady = true;
                    try {
                        if (notificationBuilder != null && notificationManager != null) {
                            compactViews.setViewVisibility(R.id.loader,View.GONE);
                            notificationManager.notify(15588, notificationBuilder.build());
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Replaces the radio notification under id 15588 with a freshly built podcast
                    // one on every ready-and-playing callback.
                    showPodcastNotification();
                    Intent i = new Intent("KEY");
                    i.putExtra("Data", Uri.parse(PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_ID")));
                    duration = (int) podcastPlayer.getDuration();
                    position = (int) podcastPlayer.getCurrentPosition();
                    sendBroadcast(i);
                    updateNotificationText("AUDIO STREAMING", PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_T"));
                    // The switch below also handles READY, so one ready-and-playing callback
                    // launches StreamLauncher twice, here and in that case.
                    StreamLauncher.getInstance().setStreamUrl(PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_ID")).setListener(Servicio.this)
                            .setPlayerType(PlayerType.WINDOWS_MEDIA_PLAYER).launch();
                } else {
                    loading = false;

                }

            } else {
                // Every state other than READY sends KEY with the literal string "null" in place
                // of a Uri and clears loading. The BUFFERING case below sets loading again, so it
                // ends true while buffering.
                Intent i = new Intent("KEY");
                loading = false;
                i.putExtra("Data", "null");
                sendBroadcast(i);

            }

            switch (playbackState) {
                case Player.STATE_IDLE:
                    try {
                        if (notificationBuilder != null && notificationManager != null) {
                            compactViews.setViewVisibility(R.id.loader, View.GONE);
                            notificationManager.notify(15588, notificationBuilder.build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent i = new Intent("KEY");
                    i.putExtra("Data", "null");
                    sendBroadcast(i);
                    Log.i("Mixx", "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    loading = true;
                    updateNotificationText("CARGANDO AUDIO", PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_T"));
                    try{
                        if (notificationBuilder != null && notificationManager != null) {
                            compactViews.setViewVisibility(R.id.loader,View.VISIBLE);
                            notificationManager.notify(15588, notificationBuilder.build());
                        }}catch(Exception e){
                        e.printStackTrace();

                    }
                    StreamLauncher.getInstance().setStreamUrl(PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_ID")).setListener(Servicio.this)
                            .setPlayerType(PlayerType.WINDOWS_MEDIA_PLAYER).launch();

                    Log.i("Mixx", "Playback buffering!");

                    break;
                // stopSelf only asks the system to stop, so the rest of the case still runs. It
                // removes PODCAST_ID from preferences and sends KEY with "null", and onDestroy
                // later releases both players.
                case Player.STATE_ENDED:
                    Log.i("Mixx", "Playback ended!");
                    stopSelf();
                    Intent j = new Intent("KEY");
                    TuRadioInfo.mode =2;
                    PrefsManager.getInstance().removePref(Servicio.this, "PODCAST_ID");
                    j.putExtra("Data", "null");

                    sendBroadcast(j);
                    break;
                // Repeats much of the ready branch above. Position is refreshed here but duration
                // is not.
                case Player.STATE_READY:

                    Log.d("estaaaaaaaaaaaaa:", "PLAYING");
                    position = (int) podcastPlayer.getCurrentPosition();
                    loading = false;
                    Servicio.playWhenReady = true;
                    updateNotificationText("AUDIO STREAMING", PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_T"));
                    try {
                    if (notificationBuilder != null && notificationManager != null) {
                        compactViews.setViewVisibility(R.id.loader, View.GONE);
                        notificationManager.notify(15588, notificationBuilder.build());
                    }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    StreamLauncher.getInstance().setStreamUrl(PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_ID")).setListener(Servicio.this)
                            .setPlayerType(PlayerType.WINDOWS_MEDIA_PLAYER).launch();

                break;
            }
            }


        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }




        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.e("Mixx", "exo errorrrr: " + error.getMessage());
            // The podcast player gets the same call sequence used by the close receiver, then
            // loading and playWhenReady are cleared; the radio's playing flag is left as it is.
            podcastPlayer.stop();
            podcastPlayer.seekTo(0L);
            podcastPlayer.setPlayWhenReady(false);
            podcastPlayer.release();
            loading = false;
            playWhenReady=false;
            // Broadcasts the same ACTION_ERROR as the radio handler, but it does not call
            // updateStatus, so the radio layout's label is left unchanged.
            Intent i = new Intent();
            i.setAction(TuRadioInfo.ACTION_ERROR);
            i.putExtra("Data", errorStatus);
            sendBroadcast(i);
            updateNotificationText("ERROR STREAMING", PrefsManager.getInstance().getPref(Servicio.this, "PODCAST_T"));
            try{
                if (notificationBuilder != null && notificationManager != null) {
                    compactViews.setViewVisibility(R.id.loader,View.GONE);
                    notificationManager.notify(15588, notificationBuilder.build());
                }}catch(Exception e){
                e.printStackTrace();

            }
        }
        // Clears loading on any seek or period change. A buffering state that follows sets it
        // again.
        @Override
        public void onPositionDiscontinuity(int reason) {
            loading = false;
            Log.d("uuuuuuuuu:", "stop");

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.i("Mixx", "onTracksChanged");
        }
    };

}
