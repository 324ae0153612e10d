/*
 * Builds a radio app's home screen from a cached JSON index and wires its options menu.
 * onCreateView runs first: it takes the container's context, styles the action bar and turns on
 * the options menu. onActivityCreated reads the "INDEX" preference and walks the weather, schedule
 * and "modulos" entries of its "api" object. Each module name it recognises becomes header and
 * card items in a two-column staggered RecyclerView. The menu layout depends on the "DIARIO"
 * preference, and chat and WhatsApp entries are hidden from chat_enabled and a stored number.
 * Search submissions open a module screen, and busExpandida carries the search state from the menu
 * callbacks into onPrepareOptionsMenu.
 */
package aplicacion;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import api.FragmentBridge;
import api.IntStringCallbackBridge;
import api.PrefsManager;

import aplicacion.mod.H1AD;
import aplicacion.mod.LatestNewsItem;
import aplicacion.mod.PollItem;
import aplicacion.mod.ContentCard;
import aplicacion.mod.ProgramItem;
import aplicacion.mod.RankingItem;
import aplicacion.mod.VideoItem;
import aplicacion.mod.VivoAD;

import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import componentes.interfaces.ChatFragment;
import componentes.pantallas.ModuleFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import radioinfolib.adapter.ItemAdapter;
import radioinfolib.adapter.ItemData;
import radioinfolib.adapter.ListItem;
import radioinfolib.adapter.SimpleItemData;

import servicios.ServicioChat;

import utilidades.html.HtmlImageGetter;
import utilidades.html.HtmlTableLinkSpan;
import utilidades.html.HtmlTextView;

public class HomeFragment extends Fragment {
    /**
     * Holds the last index that parsed; if new JSONObject throws in onActivityCreated, the earlier
     * value is kept.
     */
    JSONObject IndexJsonObject = new JSONObject();
    BottomSheetDialog infoDialog;
    private HtmlTextView infoTextView;
    /**
     * Shared scratch colour that several module blocks in onActivityCreated overwrite, so at any
     * point it holds whatever the most recent block wrote.
     */
    String color = "";
    /**
     * Set from the container in onCreateView and later cast to TuRadioInfo, so the fragment
     * expects that activity as its host; it is null until onCreateView has run.
     */
    Context context;
    StaggeredGridLayoutManager customLayoutManager;
    /**
     * Both this adapter and the list below are replaced with fresh instances in onActivityCreated.
     */
    private ItemAdapter<ListItem> adapter = new ItemAdapter<>();
    private List<ListItem> items = new ArrayList<>();
    /**
     * Assigned only in the "DIARIO" branch of onCreateOptionsMenu, and only when that menu has a
     * search item.
     */
    private SearchView searchView = null;
    /**
     * Set to true by the search action and to false when the search view closes;
     * onPrepareOptionsMenu reads it after each menu invalidation.
     */
    private boolean busExpandida;
    private SearchView.OnQueryTextListener onQueryTextListener;
    private RecyclerView rv;
    /**
     * Static, so it is shared by every instance and starts at 0; this class only ever sets it to
     * 1, when a "chat" module appears in the index.
     */
    public static int chat_enabled;

    /**
     * Passes the focused view's window token, or null when nothing has focus; it needs an attached
     * activity, because getActivity() is dereferenced directly.
     */
    private void hideVirtualKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow((null == getActivity().getCurrentFocus()) ? null : getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Writes fixed values into static fields of TuRadioInfo and ServicioChat before the list
        // is built.
        TuRadioInfo.section = 2;
        TuRadioInfo.mode = 1;
        ServicioChat.state = 1;

        // Finds rv through the activity, whose lookup searches the whole window, including this
        // fragment's inflated layout.
        rv = (RecyclerView) getActivity().findViewById(R.id.rv);
        FragmentActivity fragmentActivity = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The bridge is built on the host activity and sent code 3 with an empty string.
        final TuRadioInfo mainActivity = (TuRadioInfo) context;
        final IntStringCallbackBridge bridge = new IntStringCallbackBridge(mainActivity);
        bridge.forwardIntString(3, "");
        // Fresh list and adapter on every call, so a recreated activity does not append to items
        // from an earlier pass.
        items = new ArrayList<>();
        adapter = new ItemAdapter<>();
        // Two vertical spans; this gap strategy lets the layout move items between spans to close
        // gaps left by cards of uneven height.
        customLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        customLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rv.setLayoutManager(customLayoutManager);
        rv.setHasFixedSize(true);
        // Keeps up to 40 off-screen item views so that scrolling back does not rebind them.
        rv.setItemViewCacheSize(40);
        rv.setAdapter(adapter);
        // Stops rv from dispatching nested-scroll events to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rv, false);

        TuRadioInfo.toolbar.setTitle(PrefsManager.getInstance().getPref(context, "NOMBRE"));
        TuRadioInfo.toolbar.setSubtitle("INICIO");
        // A single try covers the whole walk, so the first missing key or wrong type throws
        // JSONException and skips every later module; items collected before that point are still
        // handed to the adapter at the end.
        try {
            String json = PrefsManager.getInstance().getPref(context, "INDEX");
            IndexJsonObject = new JSONObject(json);
            JSONObject api = IndexJsonObject.getJSONObject("api");
            // getString returns the text "null" when the value is JSON null, which is how a
            // disabled section is detected; an array value yields its JSON text and passes the
            // check.
            if (!api.getString("clima").equals("null")) {
                JSONArray jsonArray = api.getJSONArray("clima");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo_inside = jsonArray.getJSONObject(i);
                    JSONArray dias = jo_inside.getJSONArray("dias");
                    String ciudad = jo_inside.getString("ciudad");
                    String estado = jo_inside.getString("estado");
                    // Example: icono "x" and temp "21" give "x 21℃".
                    String temperatura = jo_inside.getString("icono") + " " + jo_inside.getString("temp") + "℃";
                    // The "dias" array is passed as its JSON text, for the card to parse.
                    items.add(new ContentCard(new ItemData("lista", "clima", estado, ciudad, temperatura, String.valueOf(dias))));
                }
            }

            // The schedule adds a header in the stored theme colour, a live item, and one
            // ProgramItem that carries the whole array as text.
            if (!api.getString("programacion").equals("null")) {
                JSONArray prog = api.getJSONArray("programacion");
                String programColor = PrefsManager.getInstance().getPref(context, "COLOR");
                items.add(new H1AD(new SimpleItemData("{fa-headphones} PROGRAMACIÓN ", programColor)));
                items.add(new VivoAD());
                items.add(new ProgramItem(new ItemData("lista", "pro", "", String.valueOf(prog), "", "cat")));
            }

            // getJSONArray throws if "modulos" is missing, which ends the walk right after the
            // weather and schedule items.
            JSONArray datos = api.getJSONArray("modulos");
            for (int i = 0; i < datos.length(); i++) {
                JSONObject jo_inside = datos.getJSONObject(i);
                // The module checks are independent ifs, not else-ifs, so one entry can match
                // several blocks. Every entry must carry both "modulo_nombre" and "modulo" (read
                // at the "anuncio" check), otherwise getString throws and the loop stops.
                if (jo_inside.getString("modulo_nombre").equals("categorias_noticias")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    // A header colour that is JSON null falls back to a fixed colour.
                    if (jo_inside.getString("color").equals("null")) {
                        items.add(new H1AD(new SimpleItemData("{fa-caret-right} " + jo_inside.getString("url_mod"), "#171717")));
                    } else {
                        items.add(new H1AD(new SimpleItemData("{fa-caret-right} " + jo_inside.getString("url_mod"), jo_inside.getString("color"))));
                    }
                    for (int j = 0; j < dat.length(); j++) {
                        JSONObject notc = dat.getJSONObject(j);
                        color = "#cc171717";
                        // The id becomes a path, e.g. id 42 gives "/noticias/id-42".
                        items.add(new ContentCard(new ItemData("lista", "noticias", "/noticias/id-" + notc.getString("id"), notc.getString("titulo"), notc.getString("imagen"), "{fa-clock-o} " + notc.getString("fecha"), "null", color, notc.getString("video"))));
                    }
                }

                if (jo_inside.getString("modulo").equals("anuncio")) {
                    // "archivo" is used both as the target and as the image, with "url_mod" as the
                    // last field.
                    items.add(new ContentCard(new ItemData("lista", "anuncio", jo_inside.getString("archivo"), "", jo_inside.getString("archivo"), jo_inside.getString("url_mod"))));
                }

                // Both module names share this block: a header, then a single card that holds the
                // whole "datos" array as text.
                if (jo_inside.getString("modulo_nombre").equals("categorias_noticias_color_ultimas") || jo_inside.getString("modulo_nombre").equals("categorias_noticias_color")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");

                    if (jo_inside.getString("color").equals("null")) {
                        color = "#171717";
                    } else {
                        color = jo_inside.getString("color");
                    }


                    items.add(new H1AD(new SimpleItemData("{fa-caret-right} " + jo_inside.getString("url_mod"), color)));


                    items.add(new ContentCard(new ItemData("lista", "hnoticias", "", String.valueOf(dat), "", "cat")));
                }

                if (jo_inside.getString("modulo_nombre").equals("encuestas")) {
                    // A JSON-null "datos" skips the poll entirely, header included; otherwise the
                    // array is stored under "ENCUESTAS" as text.
                    if (!jo_inside.getString("datos").equals("null")) {
                        JSONArray dat = jo_inside.getJSONArray("datos");
                        PrefsManager.getInstance().savePref(context, String.valueOf(dat), "ENCUESTAS");
                        items.add(new H1AD(new SimpleItemData("{fa-question-circle} ENCUESTA", "#151515")));
                        items.add(new PollItem(new SimpleItemData(jo_inside.getString("archivo"), jo_inside.getString("url_mod"))));
                    }
                }

                if (jo_inside.getString("modulo_nombre").equals("twitter")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    // Stored under "ARGE", the same key as "noticias_arg", so whichever of the two
                    // comes later in "modulos" wins.
                    PrefsManager.getInstance().savePref(context, String.valueOf(dat), "ARGE");
                    items.add(new H1AD(new SimpleItemData("{fa-twitter} Últimos Tweets @" + jo_inside.getString("url_mod"), "#50a7e6")));

                    items.add(new ContentCard(new ItemData("lista", "twitter", "", String.valueOf(dat), "", "cat")));
                }


                // Adds one RankingItem per entry. Its colour argument is the shared field, so it
                // carries whatever an earlier module block last wrote.
                if (jo_inside.getString("modulo_nombre").equals("ranking")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    String rankingColor = PrefsManager.getInstance().getPref(context, "COLOR");
                    items.add(new H1AD(new SimpleItemData("{fa-music} RANKING", rankingColor)));
                    for (int j = 0; j < dat.length(); j++) {
                        JSONObject notc = dat.getJSONObject(j);
                        items.add(new RankingItem(new ItemData("uno", "noticias", notc.getString("id"), notc.getString("titulo"), notc.getString("votos"), notc.getString("cancion"), notc.getString("puesto"), color, "")));
                    }
                }


                if (jo_inside.getString("modulo_nombre").equals("tapas")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    items.add(new H1AD(new SimpleItemData("{fa-newspaper-o} TAPA DE DIARIOS", "#151515")));
                    items.add(new ContentCard(new ItemData("lista", "tapas", "", String.valueOf(dat), "", "cat")));
                }

                if (jo_inside.getString("modulo_nombre").equals("noticias_arg")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    PrefsManager.getInstance().savePref(context, String.valueOf(dat), "ARGE");
                    items.add(new H1AD(new SimpleItemData("{fa-rss-square} NOTICIAS ARGENTINA", "#0099CC")));
                    items.add(new ContentCard(new ItemData("lista", "hnoticias", "", String.valueOf(dat), "", "cat")));
                }

                if (jo_inside.getString("modulo_nombre").equals("horoscopo")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    // The header date comes from the device clock in the default locale, formatted
                    // as two-digit day, two-digit month and four-digit year separated by dashes.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String currentDateandTime = sdf.format(new Date());
                    items.add(new H1AD(new SimpleItemData("{fa-heart} HORÓSCOPO {fa-caret-right} " + currentDateandTime, "#669933")));
                    for (int i1 = 0; i1 < dat.length(); i1++) {
                        JSONObject hoy = dat.getJSONObject(i1);
                        color = "#cc171717";
                        items.add(new ContentCard(new ItemData("lista", "horoscopo", hoy.getString("id"), hoy.getString("titulo"), hoy.getString("detalles"), "cat")));
                    }
                }

                // Adds one card per entry, with "valor" used for two fields; no header is added.
                if (jo_inside.getString("modulo_nombre").equals("eldolar")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    for (int i2 = 0; i2 < dat.length(); i2++) {
                        JSONObject hoy = dat.getJSONObject(i2);
                        items.add(new ContentCard(new ItemData("lista", "dolar", hoy.getString("valor"), hoy.getString("valor"), "", "cat")));
                    }
                }

                if (jo_inside.getString("modulo_nombre").equals("youtube")) {
                    items.add(new H1AD(new SimpleItemData("{fa-youtube-play} VIDEO", "#CC0000")));
                    // Reads only "archivo" (used twice), so this module needs no "datos".
                    items.add(new ContentCard(new ItemData("lista", "videos", jo_inside.getString("archivo"), jo_inside.getString("archivo"), "", "cat")));
                }

                if (jo_inside.getString("modulo_nombre").equals("noticias_mundo")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    items.add(new H1AD(new SimpleItemData("{fa-globe} NOTICIAS DEL MUNDO", "#0066CC")));
                    items.add(new ContentCard(new ItemData("lista", "hnoticias", "", String.valueOf(dat), "", "cat")));
                }

                if (jo_inside.getString("modulo_nombre").equals("chat")) {
                    // Read later by onCreateOptionsMenu to decide whether the chat item stays
                    // visible.
                    chat_enabled = 1;
                }
                if (jo_inside.getString("modulo_nombre").equals("videos")) {
                    JSONArray dat = jo_inside.getJSONArray("datos");
                    items.add(new H1AD(new SimpleItemData("{fa-youtube-play} VIDEOS RECIENTES", "#CC0000")));
                    for (int vids = 0; vids < dat.length(); vids++) {
                        JSONObject notc = dat.getJSONObject(vids);
                        color = "#cc171717";
                        // "cuerpo" is passed in two argument positions.
                        items.add(new VideoItem(new ItemData("uno", "noticias", notc.getString("id"), notc.getString("titulo"), notc.getString("imagen"), "{fa-clock-o} " + notc.getString("fecha"), notc.getString("cuerpo"), color, notc.getString("cuerpo"))));
                    }
                }


                if (jo_inside.getString("modulo_nombre").equals("ultimas_noticias")) {
                    // Skips the whole latest-news module when "datos" is JSON null.
                    if (!jo_inside.getString("datos").equals("null")) {
                        JSONArray dat = jo_inside.getJSONArray("datos");

                        // The banner is added only when "archivo" is a non-empty array. Throwing
                        // on an empty array sends it to the same catch as a missing or non-array
                        // value, so all of these cases skip the banner and the news list still
                        // follows.
                        try {
                            JSONArray banner_items = jo_inside.getJSONArray("archivo");
                            if (banner_items.length() == 0) {
                                throw new JSONException("Content was empty");
                            }
                            items.add(new LatestNewsItem(new SimpleItemData(String.valueOf(banner_items), PrefsManager.getInstance().getPref(context, "COLOR"))));
                        } catch (JSONException ignore) {
                            // no banner when "archivo" is missing or empty
                        }
                        String headerColor = PrefsManager.getInstance().getPref(context, "COLOR");
                        items.add(new H1AD(new SimpleItemData("{fa-rss} ÚLTIMAS NOTICIAS ", headerColor)));
                        for (int j = 0; j < dat.length(); j++) {
                            // Example: "#3366FF" gives "#cc3366FF"; a value without "#" gets the
                            // fixed fallback. A value containing "#" but shorter than seven
                            // characters makes substring throw StringIndexOutOfBoundsException,
                            // which the JSONException catches do not handle.
                            JSONObject notc = dat.getJSONObject(j);
                            // "#RRGGBB" becomes a translucent "#ccRRGGBB"
                            color = notc.getString("color").contains("#")
                                    ? "#cc" + notc.getString("color").substring(1, 7) : "#cc171717";
                            // The layout depends on position: index 0 is a "gnoticias" card,
                            // indexes 1 and 2 are "lista" news cards, and index 3 onward are "uno"
                            // news cards. With five entries that gives 0 → gnoticias, 1–2 → lista,
                            // 3–4 → uno.
                            if (j == 0) {
                                items.add(new ContentCard(new ItemData("lista", "gnoticias", "/noticias/id-" + notc.getString("id"), notc.getString("titulo"), notc.getString("imagen"), "{fa-clock-o} " + notc.getString("fecha"), notc.getString("categoria"), color, notc.getString("video"))));
                            } else {
                                if (j > 2) {
                                    items.add(new ContentCard(new ItemData("uno", "noticias", "/noticias/id-" + notc.getString("id"), notc.getString("titulo"), notc.getString("imagen"), "{fa-clock-o} " + notc.getString("fecha"), notc.getString("categoria"), color, notc.getString("video"))));
                                } else {
                                    items.add(new ContentCard(new ItemData("lista", "noticias", "/noticias/id-" + notc.getString("id"), notc.getString("titulo"), notc.getString("imagen"), "{fa-clock-o} " + notc.getString("fecha"), notc.getString("categoria"), color, notc.getString("video"))));
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only logged; the partial list below is still shown.
            e.printStackTrace();
        }
        // Runs on both the success and the failure path, so the screen always shows what was
        // built.
        adapter.setItems(items);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first stops items from an earlier inflation from piling up when the menu is
        // rebuilt by invalidateOptionsMenu.
        menu.clear();
        if (PrefsManager.getInstance().getPref(context, "DIARIO").equals("SI")) {

            inflater.inflate(R.menu.diario, menu);

            // findItem looks the items up by these ids, so the later id comparisons hold whenever
            // the items exist; a missing item makes getItemId throw.
            final MenuItem whatsappItem = menu.findItem(R.id.whatsapp);
            MenuItem chatItem = menu.findItem(R.id.chat);
            int whatsappId = whatsappItem.getItemId();
            int chatId = chatItem.getItemId();


            MenuItem searchItem = menu.findItem(R.id.buscar);

            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

            // If the search item is absent, searchView keeps any value it had from an earlier
            // call.
            if (searchItem != null)
                searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo((getActivity().getComponentName())));
                searchView.setQueryHint("Buscar Noticia..");
                // Starts expanded rather than as an icon.
                searchView.setIconified(false);
                onQueryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        Log.i("onQueryTextSubmit", query);
                        // Empties the menu before navigating away.
                        menu.clear();

                        try {
                            // The query is URL-encoded, e.g. "hola mundo" becomes "hola+mundo". It
                            // is saved as "buscador&palabra=hola+mundo" under "BUSCADOR" and
                            // passed as "?modulo=buscadorapp&palabra=hola+mundo". UTF-8 must be
                            // supported by every Java platform, so the catch is not expected to
                            // run.
                            PrefsManager.getInstance().savePref(context, "buscador&palabra=" + URLEncoder.encode(query, "UTF-8"), "BUSCADOR");
                            new FragmentBridge((TuRadioInfo) context).forwardFragment(new ModuleFragment(), "?modulo=buscadorapp&palabra=" + URLEncoder.encode(query, "UTF-8"), true);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        hideVirtualKeyBoard();
                        // Returning true marks the submit as handled, so SearchView does not
                        // launch its own search intent.
                        return true;
                    }


                    @Override
                    public boolean onQueryTextChange(String newText) {
                        Log.i("onQueryTextChange", newText);
                        // Consumes text changes without filtering or suggestions.
                        return true;
                    }
                };
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // The flag is cleared before invalidating, so the rebuilt menu does not
                        // force the search item visible.
                        busExpandida = false;

                        try {
                            // getActivity() is null once the fragment is detached; the resulting
                            // NullPointerException is caught and only logged.
                            getActivity().invalidateOptionsMenu();
                        } catch (NullPointerException e) {
                            Log.d("onActivityResult()", "INDEX BUSCADOR");
                        }
                        // Returning false lets SearchView run its default close handling.
                        return false;
                    }
                });
                searchView.setOnQueryTextListener(onQueryTextListener);
            }

            // Hides chat unless a "chat" module set the static flag.
            if (chat_enabled == 0) {
                if (chatId == R.id.chat) {
                    MenuItem item2 = menu.findItem(R.id.chat);
                    item2.setVisible(false);

                }
            }
            // Hides the WhatsApp item when the stored number is the text "null".
            if (PrefsManager.getInstance().getPref(context, "whatsapp").equals("null")) {
                if (whatsappId == R.id.whatsapp) {
                    MenuItem item2 = menu.findItem(R.id.whatsapp);
                    item2.setVisible(false);

                }
            }

        } else {
            // This layout gets no search view wiring, so searchView stays as it was.
            inflater.inflate(R.menu.portada, menu);
            final MenuItem whatsappItem = menu.findItem(R.id.whatsapp);
            MenuItem chatItem = menu.findItem(R.id.chat);
            int whatsappId = whatsappItem.getItemId();
            int chatId = chatItem.getItemId();
            if (chat_enabled == 0) {
                if (chatId == R.id.chat) {
                    MenuItem item2 = menu.findItem(R.id.chat);
                    item2.setVisible(false);

                }
            }
            if (PrefsManager.getInstance().getPref(context, "whatsapp").equals("null")) {
                if (whatsappId == R.id.whatsapp) {
                    MenuItem item2 = menu.findItem(R.id.whatsapp);
                    item2.setVisible(false);

                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Needs a non-null container; the later casts of this context assume it belongs to a
        // TuRadioInfo activity.
        context = container.getContext();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Without this, the options-menu callbacks of this fragment would not be called.
        setHasOptionsMenu(true);

        // An empty value leaves the action bar as it is. Otherwise Color.parseColor must accept
        // the text (such as "#RRGGBB" or "#AARRGGBB") or it throws IllegalArgumentException.
        if (!"".equals(PrefsManager.getInstance().getPref(context, "COLOR"))) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(PrefsManager.getInstance().getPref(context, "COLOR"))));

        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.aaaa_portada, container, false);
        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids are tested with separate ifs, and every path falls through to the superclass,
        // whose result is returned.
        int id = item.getItemId();


        if (id == R.id.chat) {
            // Opens the chat screen through the bridge, passing a fixed string and true.
            new FragmentBridge((TuRadioInfo) context).forwardFragment(new ChatFragment(), "JJAJAJA", true);
        }


        if (id == R.id.buscarg) {

            // Set before invalidating, so the onPrepareOptionsMenu run that follows sees it and
            // shows the search item.
            busExpandida = true;
            // searchView is only assigned when the "DIARIO" menu with a search item was inflated,
            // so this depends on that menu being active.
            searchView.onActionViewExpanded();
            try {
                getActivity().invalidateOptionsMenu();
            } catch (NullPointerException e) {
                Log.d("onActivityResult()", "INDEX ERROR ");
            }

        }

        if (id == R.id.whatsapp) {
            // Appends the stored number, unencoded, to the WhatsApp send address.
            String whats = "https://api.whatsapp.com/send?phone=" + PrefsManager.getInstance().getPref(context, "whatsapp");
            Toast.makeText(context, "Whatsapp " + PrefsManager.getInstance().getPref(context, "whatsapp"), Toast.LENGTH_SHORT).show();
            try {
                // Used as an installed check: getPackageInfo throws NameNotFoundException when the
                // package is absent, and then the intent is never started.
                context.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(whats));
                startActivity(in);

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(context, "Whatsapp app No Instalada...", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        if (id == android.support.v4.R.id.info) {
            // A new dialog and layout are built each time the item is chosen, replacing the
            // earlier references in the fields.
            infoDialog = new BottomSheetDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.opciones_pie,
                    null);
            infoTextView = (HtmlTextView) layout.findViewById(R.id.texto);
            ImageView logo = (ImageView) layout.findViewById(R.id.logo);
            ImageView logobg = (ImageView) layout.findViewById(R.id.logobg);
            // Images are loaded from the "FONDOOK" and "LOGO" preference values, with the same
            // drawable used as both placeholder and error image.
            Picasso.get().load(PrefsManager.getInstance().getPref(context, "FONDOOK")).placeholder(R.drawable.programacion).error(R.drawable.programacion).into(logobg);
            Picasso.get().load(PrefsManager.getInstance().getPref(context, "LOGO")).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(logo);
            HtmlTableLinkSpan tableLinkSpan = new HtmlTableLinkSpan();
            infoTextView.setDrawTableLinkSpan(tableLinkSpan);
            infoTextView.setLinkTextColor(Color.BLACK);
            infoTextView.setTextSize(17.0f);
            // The name goes in an h1 and "DETALLES_WEB" in a paragraph; both are inserted into the
            // HTML as stored, without escaping.
            infoTextView.setHtml("<h1>" + PrefsManager.getInstance().getPref(context, "NOMBRE") + "</h1><p>" + PrefsManager.getInstance().getPref(context, "DETALLES_WEB") + "</p>", new HtmlImageGetter(infoTextView));
            infoDialog.setContentView(layout);
            infoDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // invalidateOptionsMenu re-runs onCreateOptionsMenu and then this method. When the flag is
        // false, the search item keeps the visibility the freshly inflated menu gave it.
        MenuItem searchItem = menu.findItem(R.id.buscar);



        if (busExpandida) {
            searchItem.setVisible(true);


        }


    }
}
