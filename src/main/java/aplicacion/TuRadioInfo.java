/*
 * Runs the radio app's main screen. It picks one of three layouts from stored preferences, builds
 * a navigation drawer from the stored JSON index, swaps content fragments into
 * R.id.contenido_fragmento and drives a playback bar that talks to the Servicio service. Playback
 * works both ways: taps on the play/pause view send start or pause intents to Servicio, and
 * stateReceiver, registered between onResume and onPause, takes the service's broadcasts and
 * updates the button, spinner, VU meter, status text and the static playbackState. Navigation
 * state is shared through public static fields such as fragmentState, homeMode, drawerLockMode and
 * currentFragment, which showFragment, setStatus, setDrawerEnabled and the drawer callbacks read
 * and write. Drawer clicks map an item's url to a destination by substring and record the chosen
 * module in PrefsManager under COMPID.
 */
package aplicacion;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import api.FragmentBridge;
import api.LoadingAlert;
import api.PrefsManager;

import aplicacion.mod.PaginaFragment;
import aplicacion.navegacion.NavDrawerAdapter;
import aplicacion.navegacion.NavDrawerItem;

import com.androidadvance.topsnackbar.TSnackbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import componentes.interfaces.Contactos;
import componentes.interfaces.PlayerRadiosFragment;
import componentes.interfaces.RadiosListFragment;
import componentes.web.WebNavegador;

import elementos.botones.PlayPausaView;
import elementos.dialogs.ContentDialog;
import elementos.vumeterlibrary.VuMeterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import servicios.InternetEstado;
import servicios.Servicio;
import servicios.ServicioChat;

/**
 * Serves as the drawer list's item click listener, being passed to
 * drawerList.setOnItemClickListener, and as the connectivity listener handed to AppIniciar in
 * onResume.
 */
public class TuRadioInfo extends AppCompatActivity implements NavDrawerItem.ItemClickListener,
        InternetEstado.ConnectivityListener
{
    /**
     * Parsed copy of the stored INDEX JSON, replaced by loadNavigation; the drawer entries come
     * from its api.navegacion array.
     */
    JSONObject config = new JSONObject();
    /**
     * Private preference file COMP, opened in onCreate.
     */
    SharedPreferences prefs;
    /**
     * Private preference file COMP_RI; showFragment writes the latest fragment tag to it under the
     * key reg.
     */
    SharedPreferences regPrefs;
    /**
     * Intent actions shared with Servicio: the activity's filter listens for them, and the play
     * button and exit dialog send some of them to the service. actionPlayer and actionPlayerAlt
     * hold the same string, so both name the PLAYER action.
     */
    public static String actionError = "ERROR";
    public static String actionMain = "com.turadioinfo.player.action.main";
    public static String actionStartForeground = "com.turadioinfo.player.action.startforeground";
    public static String actionStopForeground = "com.turadioinfo.player.action.stopforeground";
    public static String actionPause = "PAUSA";
    public static String actionPlayer = "PLAYER";
    public static String actionPlayerAlt = "PLAYER";
    public static String actionPlayerSeek = "PLAYER_SEEK";
    /**
     * These names map playback states onto the same action strings; ACTION_CONNECTING, for
     * example, is the PLAYER action.
     */
    public static String ACTION_PLAYING = actionStartForeground;
    public static String ACTION_STOPPED = actionPause;
    public static String ACTION_CONNECTING = actionPlayer;
    public static String ACTION_ERROR = actionError;
    public static String ACTION_SERVICE_STOPPED = actionStopForeground;
    private DrawerLayout drawerLayout;
    public TextView nameText;
    public ImageView logoImage;
    public ImageView backgroundImage;
    public Button refreshButton;
    public Button favoriteButton;
    public Button contentsButton;
    public TextView errorText;
    public ImageView logoBackground;
    /**
     * fragmentState is read in onCreate, where 11 and 12 reopen a page or an audio list fragment,
     * and is set to 1 when the index fragment is pushed on the back stack.
     */
    public static int fragmentState=0;
    /**
     * playbackState follows stateReceiver: 1 playing, 3 connecting, 0 paused or failed.
     */
    public static int playbackState=0;
    public static int menuState=0;
    public static int navigationLevel=0;
    /**
     * Holds the lock mode last set by setDrawerEnabled; the drawer-close callback and the home
     * button check it.
     */
    public static int drawerLockMode=0;
    /**
     * homeMode 1 keeps the status layout hidden in setStatus case 2; showFragment resets it to 0
     * for pushed fragments other than index.
     */
    public static int homeMode=0;
    public static int pendingFlag=0;
    public static int section, mode, textSizeLevel;
    public static Toolbar toolbar;
    /**
     * Set by showFragment and rebuilt by reloadFragment.
     */
    public static Fragment currentFragment;
    public static Fragment previousFragment;
    /**
     * Drawer entries in list order; onItemClick indexes it by the clicked position, so it must
     * stay in step with the adapter's list.
     */
    List<NavDrawerItem> navItems= new ArrayList<NavDrawerItem>();
    /**
     * Last clicked non-group position, -1 before any selection; onItemClick marks it as checked.
     */
    Integer selectedPosition=-1;
    ActionBarDrawerToggle drawerToggle = null;
    ListView drawerList = null;
    NavDrawerAdapter drawerAdapter = null;

    PlayPausaView playPausaView; //Boton Reproducir Mediaplayer
    private boolean playing=false; //Verificar Estatus Mediaplayer
    private SeekBar volumeBar =null; //Barra Control Volumen
    private AudioManager audioManager =null;

    LoadingAlert loadingAlert=null;
    private ContentDialog dialog;
    android.support.design.widget.a_2 helper;

    private RelativeLayout statusLayout;
    private TextView statusText;
    private ProgressBar progressBar;
    private LinearLayout dragView;
    private CoordinatorLayout snackbarLayout;

    private CoordinatorLayout coordinatorLayout;

    private SlidingUpPanelLayout slidingLayout;
    private IntentFilter intentFilter;
    private VuMeterView vuMeter;

    /**
     * Shows a long top snackbar with the error icon on a fixed background colour, in white text
     * limited to five lines; the coordinator layout is looked up again on each call.
     */
    private void showErrorSnackbar(String message)
    {
        snackbarLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        TSnackbar snackbar = TSnackbar.make(snackbarLayout, message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setIconLeft(R.drawable.a_error,24.0F);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#C60000"));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(5);
        snackbar.show();
    }

    /**
     * Same look as showErrorSnackbar but with the info icon, and the background is parsed from the
     * caller's string, so it must be in a format Color.parseColor accepts, such as #RRGGBB, or
     * parseColor throws IllegalArgumentException.
     */
    private void showInfoSnackbar(String message, String color)
    {
        snackbarLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        TSnackbar snackbar = TSnackbar.make(snackbarLayout, message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setIconLeft(R.drawable.info,24.0F);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor(color));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(5);
        snackbar.show();
    }

    /**
     * Reads connectivity once and reports it; onCreate, reloadFragment and showFragment call it.
     */
    private void checkInternet()
    {
        boolean conectado = InternetEstado.isConnected();
        showConnectionStatus(conectado);
    }

    /**
     * Only a lost connection is shown; a working one produces no message.
     */
    private void showConnectionStatus(boolean conectado)
    {
        if (!conectado)
        {
            showInfoSnackbar("Sin Conexión a Internet","#C60000");
        }
    }


    /**
     * Receives Servicio's status broadcasts while the activity is resumed. Each branch sets the
     * play/pause icon, the spinner, the VU meter, the status text from the Data extra and
     * playbackState; start and pause also send a KEY broadcast.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(actionStartForeground))//Acciones Para Reproducir
            {
                playPausaView.toggle(false);
                playing=true;
                setTitleText(intent.getStringExtra("Data"));
                progressBar.setVisibility(View.GONE);
                playbackState=1;
                // Replacing intent means every later check in this call tests the KEY action, so
                // no other branch runs after this one.
                intent=new Intent("KEY");
                sendBroadcast(intent);
                vuMeter.setVisibility(View.VISIBLE);
                vuMeter.resume(true);
            }
            if (intent.getAction().equals(actionPause))//Acciones Para Pausar
            {
                playing=false;
                playPausaView.toggle(true);
                progressBar.setVisibility(View.GONE);
                vuMeter.stop(false);
                setTitleText(intent.getStringExtra("Data"));
                // As in the start branch, the KEY intent keeps the seek branch below from
                // matching.
                intent=new Intent("KEY");
                sendBroadcast(intent);
                playbackState=0;
            }
            if (intent.getAction().equals(actionPlayerSeek))
            {
                intent=new Intent("KEY");
                sendBroadcast(intent);
            }
            // Connecting state: the button shows pause and the spinner runs until a start or error
            // broadcast arrives; playbackState 3 marks it.
            if (intent.getAction().equals(actionPlayer))//Acciones Iniciar Reproductor
            {
                playing=true;
                playPausaView.toggle(false);
                progressBar.setVisibility(View.VISIBLE);
                setTitleText(intent.getStringExtra("Data"));
                playbackState =3;
                vuMeter.stop(false);
            }
            // Errors reset the controls to stopped and show the Data text both in the status line
            // and in a snackbar.
            if (intent.getAction().equals(actionError))//Acciones de error
            {
                playing=false;
                playPausaView.toggle(true);
                progressBar.setVisibility(View.GONE);
                setTitleText(intent.getStringExtra("Data"));
                playbackState=0;
                showErrorSnackbar(intent.getStringExtra("Data"));
                vuMeter.stop(false);
            }
        }
    };

    /**
     * Builds one NavDrawerItem per element of the api.navegacion array, using its nombre and url.
     * A parse error or a missing key ends the loop and is printed, and the adapter is still set
     * with whatever entries were added before it, possibly none.
     */
    private void loadNavigation()
    {
        try
        {
            config = new JSONObject(PrefsManager.getInstance().getPref(this, "INDEX"));
            JSONArray items = config.getJSONObject("api").getJSONArray("navegacion");
            for (int i = 0; i < items.length(); i++)
            {
                JSONObject item = items.getJSONObject(i);
                NavDrawerItem drawerItem = new NavDrawerItem(
                        16, item.getString("nombre"), item.getString("url"),
                        0, item.getString("url")
                );
                navItems.add(drawerItem);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        drawerAdapter = new NavDrawerAdapter(
                this, R.layout.drawer_item_layout,
                R.layout.drawer_item_group_layout, navItems
        );
        drawerList.setAdapter(drawerAdapter);
        // Clicks go to this activity's onItemClick.
        drawerList.setOnItemClickListener(this);
    }

    /**
     * Ties the seek bar to the music stream. fromUser is not checked, so any progress change, by
     * touch or by code, sets the stream volume. If the bar is not in the inflated layout, the
     * exception is caught and printed.
     */
    private void setupVolumeBar() {
        try {
            volumeBar = (SeekBar) findViewById(R.id.volumebar);
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            // With a stream maximum of 15 and a current volume of 7, the bar spans 0 to 15 and
            // starts at 7; the listener is attached after this, so the initial setProgress does
            // not set the volume.
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    /**
     * Rebuilds the current fragment's view by detaching and attaching it in one transaction;
     * currentFragment must be set, which in this class happens in showFragment.
     */
    public void reloadFragment()
    {
        checkInternet();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // With reordering off, the detach and the attach run as written and are not optimized
            // together into nothing.
            transaction.setReorderingAllowed(false);
        }
        transaction.detach(currentFragment).attach(currentFragment).commit();
    }

    /**
     * State 2 shows the status layout with the message unless homeMode is 1; state 3 hides it,
     * unlocks the drawer and still stores the message in errorText; 1 and any other value only
     * hide it.
     */
    public void setStatus(int state, String message)
    {
        switch (state)
        {
            case 2:
                if(homeMode==1) {statusLayout.setVisibility(View.GONE); }
                else{ statusLayout.setVisibility(View.VISIBLE);}
                errorText.setText(message);
                break;
            case 3:
                statusLayout.setVisibility(View.GONE);
                setDrawerEnabled(true);
                errorText.setText(message);
                break;
            case 1:
            default:
                statusLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Records ids as the current fragment tag under reg in COMP_RI and under REG_ID in
     * PrefsManager, passes it to the fragment as the ids argument, and replaces the content
     * container with the fragment tagged ids.
     */
    public void showFragment(Fragment fragment, String ids, boolean backstack)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        checkInternet();
        SharedPreferences.Editor preferencesEditor = regPrefs.edit();
        preferencesEditor.putString("reg",ids);
        preferencesEditor.commit();
        PrefsManager.getInstance().savePref(this, ids, "REG_ID");
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        ActionBar actionBar=getSupportActionBar();
        currentFragment=fragment;
        // For a back stack push, the index fragment only sets fragmentState to 1; any other
        // fragment switches the home icon to a back arrow and locks the drawer closed, so
        // onOptionsItemSelected then passes the home button to the superclass.
        if(backstack) {
            if(ids.equals("index")) {
                fragmentState=1;
            }
            else {
                homeMode=0;
                actionBar.setHomeAsUpIndicator(R.drawable.atras);
                setDrawerEnabled(false);
            }
            transaction.addToBackStack(ids);
        }
        fragment.setArguments(bundle);
        ServicioChat.status=1;
        transaction.replace(R.id.contenido_fragmento,fragment, ids);
        // commitAllowingStateLoss lets the change go through even after the activity state is
        // saved, but the change is lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    public void setTitleText(String title)
    {
        statusText.setText(title);
    }

    /**
     * Type NO closes the current dialog, so one must have been built by an earlier call. Otherwise
     * the id is saved under REG_ID and a content dialog with the idsno menu is shown, titled
     * PÁGINAS when the id contains paginas and NOTICIAS in every other case.
     */
    public void showIdDialog(String ids, String type)
    {
        if (type.equals("NO"))
        {
            dialog.close();
        }
        else
        {
            PrefsManager.getInstance().savePref(this, ids, "REG_ID");
            Bundle bundle = new Bundle();
            bundle.putString("id", ids);
            String title;
            if(ids.contains("paginas")) { title = "PÁGINAS"; }
            else { title = "NOTICIAS"; }
            // The literal string null picks the list fragment; any other type value opens the
            // detail fragment for the same id.
            if(type.equals("null")) { dialog = new ContentDialog.Builder(this).setTitle(title).setContent(ContentListFragment.class, bundle).setMenu(R.menu.idsno).build(); }
            else { dialog = new ContentDialog.Builder(this).setTitle(title).setContent(ContentDetailFragment.class, bundle).setMenu(R.menu.idsno).build(); }
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * The lock mode is kept in the static drawerLockMode so that the drawer callbacks and the home
     * button can check it later.
     */
    public void setDrawerEnabled(boolean enabled)
    {
        drawerLockMode = enabled?DrawerLayout.LOCK_MODE_UNLOCKED:DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawerLayout.setDrawerLockMode(drawerLockMode);
    }

    /**
     * Shows the stored NOMBRE and loads LOGO into the logo view, with the launcher icon shown
     * while it loads and if it fails.
     */
    public void loadBranding()
    {
        nameText.setText(PrefsManager.getInstance().getPref(this, "NOMBRE"));

        Picasso.get()
                .load(PrefsManager.getInstance().getPref(this, "LOGO"))
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(logoImage);

        // Without a stored background there is nothing for Picasso to load.
        if("".equals(PrefsManager.getInstance().getPref(this, "FONDOOK")))
        {
            return;
        }
        else
        {
            Picasso.get()
                    .load(PrefsManager.getInstance().getPref(this, "FONDOOK"))
                    .placeholder(R.drawable.programacion)
                    .error(R.drawable.programacion)
                    .into(backgroundImage);
        }
    }


    /**
     * Called through the listener that onResume hands to AppIniciar.
     */
    @Override
    public void onConnectivityChanged(boolean conected)
    {
        showConnectionStatus(conected);
    }


    /**
     * Runs when Android delivers a configuration change here instead of recreating the activity.
     * Portrait shows the logos block; any other orientation shows logoss, with its logo and name
     * filled from preferences.
     */
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);

        // Checks the orientation of the screen
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            findViewById(R.id.logos).setVisibility(View.VISIBLE);
            findViewById(R.id.logoss).setVisibility(View.GONE);

        } else
        {
            findViewById(R.id.logos).setVisibility(View.GONE);
            View view = findViewById(R.id.logoss);
            view.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) view.findViewById(R.id.logo);
            TextView textView = (TextView) view.findViewById(R.id.nombre);
            textView.setText(PrefsManager.getInstance().getPref(this, "NOMBRE"));
            Picasso.get().load(PrefsManager.getInstance().getPref(this, "LOGO"))
                    .placeholder(R.drawable.defa)
                    .error(R.drawable.defa)
                    .fit().centerInside()
                    .into(imageView);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // DIARIO takes precedence: with the value SI, the a_diario layout is used whatever
        // PLAYER_UNI holds; otherwise PLAYER_UNI SI picks player and any other value picks mixs.
        String diario = PrefsManager.getInstance().getPref(this, "DIARIO");
        String playeruni = PrefsManager.getInstance().getPref(this, "PLAYER_UNI");
        if(diario.equals("SI"))
        {
            setContentView(R.layout.a_diario);
        }
        else
        {
            if(playeruni.equals("SI"))
            {
                setContentView(R.layout.player);
            }
            else
            {
                setContentView(R.layout.mixs);
            }
        }
        checkInternet();
        errorText = (TextView) findViewById(R.id.error);
        refreshButton = (Button) findViewById(R.id.refre);
        logoBackground = (ImageView) findViewById(R.id.logobgh);
        // The toolbar is kept in the static field and becomes the action bar that the drawer
        // callbacks and showFragment change.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prefs = this.getSharedPreferences(
                "COMP", Context.MODE_PRIVATE);
        regPrefs = this.getSharedPreferences("COMP_RI", Context.MODE_PRIVATE);
        playPausaView = (PlayPausaView) findViewById(R.id.play_pause_view); //ReproductorMEdia Control
        coordinatorLayout= (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        helper =new android.support.design.widget.a_2(this);
        loadingAlert = new LoadingAlert(this);
        slidingLayout= (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        nameText = (TextView) findViewById(R.id.nombre);
        statusText = (TextView) findViewById(R.id.statusTextView);
        progressBar=(ProgressBar) findViewById(R.id.cargando);
        vuMeter=(VuMeterView) findViewById(R.id.vumeter);
        // The VU meter stays hidden until stateReceiver gets a start broadcast.
        vuMeter.setVisibility(View.GONE);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        statusLayout = (RelativeLayout) findViewById(R.id.relativeLayout3);
        dragView = (LinearLayout) findViewById(R.id.dragView);

        snackbarLayout=(CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        contentsButton = (Button)  findViewById(R.id.contenidos);
        favoriteButton = (Button)  findViewById(R.id.favorito);
        logoImage = (ImageView) findViewById(R.id.logo);
        backgroundImage= (ImageView) findViewById(R.id.logobg);

        // navItems has just been replaced with an empty list, so the size check below holds and
        // the navigation is loaded on every creation.
        navItems = new ArrayList<NavDrawerItem>();
        // On close, the menu icon comes back only while the drawer is unlocked, so a locked screen
        // keeps its back arrow; on open, the close icon is shown.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.drawable.nav, R.string.drawer_open, R.string.app_name
        ) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                ActionBar actionBar = getSupportActionBar();
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                if(drawerLockMode==DrawerLayout.LOCK_MODE_UNLOCKED) actionBar.setHomeAsUpIndicator(R.drawable.nav);
            }
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                ActionBar actionBar = getSupportActionBar();
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.cerrar);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        //LoadNavigation
        if(navItems.size()==0)
        {
           loadNavigation();
        }
        // BROADCAST
        intentFilter = new IntentFilter();
        intentFilter.addAction(actionMain);
        intentFilter.addAction(actionStartForeground);
        intentFilter.addAction(actionStopForeground);
        intentFilter.addAction(actionPause);
        intentFilter.addAction("NEXT");
        intentFilter.addAction("PLAYER");
        intentFilter.addAction(actionPlayer);
        intentFilter.addAction(actionPlayerAlt);
        intentFilter.addAction(actionError);
        intentFilter.addAction(actionPlayerSeek);
        // Same orientation layout as onConfigurationChanged, applied once at creation; here the
        // logo has no placeholder.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            findViewById(R.id.logos).setVisibility(View.VISIBLE);
            findViewById(R.id.logoss).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.logos).setVisibility(View.GONE);
            View view = findViewById(R.id.logoss);
            view.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) view.findViewById(R.id.logo);
            TextView textView = (TextView) view.findViewById(R.id.nombre);
            textView.setText(PrefsManager.getInstance().getPref(this, "NOMBRE"));
            Picasso.get().load(PrefsManager.getInstance().getPref(this, "LOGO"))
                    .error(R.drawable.programacion)
                    .fit().centerInside()
                    .into(imageView);
        }
        // Player-only mode opens the radios fragment without a back stack entry. Otherwise the
        // index fragment is the base, and launch intent extras, or a fragmentState of 11 or 12
        // left in the static field, push further fragments on top.
        if(playeruni.equals("SI"))
        {
            new FragmentBridge(this).forwardFragment(new PlayerRadiosFragment(), "radios", false);
        }
        else
        {
            new FragmentBridge(this).forwardFragment(new HomeFragment(), "index", false);

            if(getIntent().getExtras() != null)
            {
                new FragmentBridge(this).forwardFragment(new RadiosListFragment(), "radios", true);
            }

            if(fragmentState==11)
            {
                // fragmentState 11 reopens a page, using the tag stored under REGVAR.
                new FragmentBridge(this).forwardFragment(new PaginaFragment(),
                        PrefsManager.getInstance().getPref(this, "REGVAR"), true);
            }
            else
            {
                if(fragmentState==12)
                {
                    new FragmentBridge(this).forwardFragment(new componentes.audio.AudioListFragment(), "radios", true);
                }
            }
        }
        // PLAYER ACTION BUTTON
        playPausaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches at once, but playing changes only when the service's broadcast
                // reaches stateReceiver, so taps before that send the same action again.
                if (!playing) {
                    Intent intent = new Intent(TuRadioInfo.this, Servicio.class);
                    intent.setAction("com.turadioinfo.player.action.startforeground");
                    TuRadioInfo.this.startService(intent);
                    playPausaView.toggle(false);
                } else {
                    Intent intent = new Intent(TuRadioInfo.this, Servicio.class);
                    intent.setAction(actionPause);
                    TuRadioInfo.this.startService(intent);
                    playPausaView.toggle(true);
                }
            }
        });

        // The branding is loaded only when a logo address is stored.
        if(!"".equals(PrefsManager.getInstance().getPref(this,"LOGO"))) loadBranding();

        // Except in diario mode, the service is sent the PLAYER action at start-up and the volume
        // bar is wired.
        if(!diario.equals("SI"))
        {
            Intent intent=new Intent(this,Servicio.class);
            intent.setAction("PLAYER");
            startService(intent);

            setupVolumeBar();
        }

        // The refresh button gets its handler only outside player-only mode.
        if(!playeruni.equals("SI"))
        {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new api.FragmentRefresher(TuRadioInfo.this).refresh();
                }
            });
        }
    }

    // Metodo Para Volumen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each volume key press steps the music stream volume here, with the system's volume panel,
        // and rebuilds the seek bar from the new volume, so the bar follows the hardware keys. The
        // key is consumed, so the system does not change the volume a second time.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeBar = (SeekBar) findViewById(R.id.volumebar);
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );
            return true;
        }

        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The fin item opens a confirmation dialog from alerta_acciones, with its action button
     * relabelled DESCONECTAR. Confirming sends the stop-foreground action to Servicio and finishes
     * the activity; cancelling only dismisses the dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.fin) {
            final AlertDialog alertDialog;
            final Button btnneliminar;
            Button btncancelar;
            alertDialog = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.alerta_acciones, null);
            btncancelar = (Button) dialogView.findViewById(R.id.Btncancelar);
            btnneliminar = (Button) dialogView.findViewById(R.id.Btneliminar);
            btnneliminar.setText("DESCONECTAR");
            alertDialog.setView(dialogView);
            alertDialog.show();
            btnneliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(TuRadioInfo.this, Servicio.class);
                    intent.setAction(actionStopForeground);
                    TuRadioInfo.this.startService(intent);
                    finish();
                }
            });

            btncancelar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });
            return true;
        } else if (drawerLockMode == DrawerLayout.LOCK_MODE_UNLOCKED &&
                id == android.R.id.home)
        {
            // The home button opens or closes the drawer only while it is unlocked; while it is
            // locked, as after showFragment pushes a fragment other than index, the event falls
            // through to the superclass.
            if(drawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
            {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            else
            {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        }else
        {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Pairs with the registration in onResume; broadcasts sent while the activity is paused are
     * missed, so the controls keep the last received state until the next broadcast.
     */
    @Override
    protected void onPause()
    {
        unregisterReceiver(stateReceiver);
        super.onPause();
    }

    /**
     * Registers the receiver after super.onResume and makes this activity the connectivity
     * listener.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        registerReceiver(stateReceiver, intentFilter);
        AppIniciar.getInstance().setConnectivityListener(this);
    }

    /**
     * Maps a non-group item's url to a destination by the first substring that matches, in this
     * order: galerias, noticias, programacion, videos, contactos, mensajes, podcast, paginas. A
     * url containing both noticias and paginas therefore opens news. Fragment destinations save
     * their module under COMPID before forwarding; contactos and mensajes start activities
     * instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavDrawerItem drawerItem=navItems.get(position);
        if(!drawerItem.isGroup())
        {

            selectedPosition = position;

            String pagurl = drawerItem.getUrl();
            String moduloInt;
            Intent intent;
            if(pagurl.contains("galerias"))
            {
                moduloInt = pagurl;
                PrefsManager.getInstance().savePref(this, moduloInt, "COMPID");
                new FragmentBridge(this).forwardFragment(new componentes.galerias.GaleriasFragment(),pagurl, true);
            }
            else if(pagurl.contains("noticias"))
            {
                // the news tag is the url prefixed with a slash
                moduloInt = pagurl;
                PrefsManager.getInstance().savePref(this, moduloInt, "COMPID");
                new FragmentBridge(this).forwardFragment(new aplicacion.noticias.NoticiasFragment(),"/"+pagurl, true);
            }
            else if(pagurl.contains("programacion"))
            {
                // programacion and videos append page 1: the url programacion becomes
                // programacion/1, both in COMPID and in the tag.
                moduloInt = pagurl+"/1";
                PrefsManager.getInstance().savePref(this, moduloInt, "COMPID");
                new FragmentBridge(this).forwardFragment(new componentes.programacion.ProgramacionFragment(),pagurl+"/1", true);
            }
            else if(pagurl.contains("videos"))
            {
                moduloInt = pagurl+"/1";
                PrefsManager.getInstance().savePref(this, moduloInt, "COMPID");
                new FragmentBridge(this).forwardFragment(new componentes.videos.VideosFragment(),pagurl+"/1", true);
            }
            else if(pagurl.contains("contactos"))
            {
                intent=new Intent(this, Contactos.class);
                intent.putExtra("pos","?modulo=facebook&mensajes=app");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom,
                        R.anim.slide_out_top);
            }
            else if(pagurl.contains("mensajes"))
            {
                intent=new Intent(this, WebNavegador.class);
                intent.putExtra("pos","?modulo=facebook&mensajes=app");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom,
                        R.anim.slide_out_top);
            }
            else if(pagurl.contains("podcast"))
            {
                // Podcast ignores the url and uses a fixed module query, and also stores the item
                // title under COMPTITULO.
                moduloInt = "?modulo=podcast";
                PrefsManager.getInstance().savePref(this, moduloInt, "COMPID");
                PrefsManager.getInstance().savePref(this, drawerItem.getTitle(), "COMPTITULO");
                new FragmentBridge(this).forwardFragment(new componentes.audio.AudioListFragment(),moduloInt, true);
            }
            else if(pagurl.contains("paginas"))
            {
                moduloInt = pagurl;
                PrefsManager.getInstance().savePref(this, moduloInt, "COMPID");
                PrefsManager.getInstance().savePref(this, drawerItem.getTitle(), "COMPTITULO");
                new FragmentBridge(this).forwardFragment(new PaginaFragment(),pagurl, true);
            }
            else
            {
                // Unknown urls only show a toast; nothing is saved or opened.
                Toast.makeText(this, "ERROR!"+"Componente No disponible para la App", Toast.LENGTH_LONG).show();
            }
        }
        // Group items leave selectedPosition unchanged, so the previous selection, or -1, is
        // checked again. The drawer is then closed if it is open and opened otherwise.
        drawerList.setItemChecked(selectedPosition,true);
        if(drawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else
            drawerLayout.openDrawer(Gravity.LEFT);
    }

}
