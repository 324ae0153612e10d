/*
 * Loads one station module over HTTP and shows it as a one-column list of cards. onCreateView
 * builds the list and attaches the adapter. It then requests the station address followed by
 * moduleAddress(). On success, show turns each "datos" entry into cards and hands the whole list
 * to the adapter. Both outcomes are reported to the host activity through IntStringCallbackBridge:
 * state 1 on success, and state 2 with the error message on failure. Subclasses keep this
 * behaviour and may override moduleAddress.
 */
package componentes.pantallas;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import api.IntStringCallbackBridge;
import api.PrefsManager;
import api.VolleyRequester;

import aplicacion.Inicio;
import aplicacion.TuRadioInfo;
import aplicacion.mod.AudioPlayerItem;
import aplicacion.mod.ContentCard;
import aplicacion.mod.H1AD;
import aplicacion.mod.VideoItem;

import com.turadioinfo.app251538manantialfm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import radioinfolib.adapter.ItemAdapter;
import radioinfolib.adapter.ItemData;
import radioinfolib.adapter.ListItem;
import radioinfolib.adapter.SimpleItemData;

/**
 * A station module as a list of feed cards: {"titulo", "datos": [entries by "tipo"]}.
 */
public class ModuleFragment extends Fragment {
    /**
     * Set from getActivity() in onCreateView before the request starts. The callbacks cast it to
     * TuRadioInfo, so the host activity must be one.
     */
    Context context;
    /**
     * Created with the fragment so the list can attach it at once. Each later setItems call
     * replaces its whole list.
     */
    private ItemAdapter<ListItem> adapter = new ItemAdapter<>();

    /**
     * The module's address: the "ids" argument (a search, or the route the screen was opened
     * with), else the COMPID preference.
     */
    protected String moduleAddress() {
        // The fragment must have been given arguments, since getArguments() is read directly. A
        // missing "ids" key falls back to the stored COMPID value.
        String ids = getArguments().getString("ids");
        return ids != null ? ids : PrefsManager.getInstance().getPref(context, "COMPID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View vista = inflater.inflate(R.layout.modulo, container, false);
        RecyclerView rv = vista.findViewById(R.id.lista);
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
        // The two parts are joined as plain strings, so the module address must begin with its own
        // separator, as in ChatFragment's "?modulo=chat".
        new VolleyRequester(context).request(Inicio.direccion(context) + moduleAddress(),
                new VolleyRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            show(new JSONObject(result));
                            // loaded: the error bar of an earlier try goes (state 1 only hides it)
                            new IntStringCallbackBridge((TuRadioInfo) context).forwardIntString(1, "");
                        } catch (JSONException e) {
                            // A malformed body, or a missing key in any entry, ends up here. The
                            // list then stays as it was, and no state reaches the activity.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // The error text goes both to a toast and, as state 2, to the activity.
                        Toast.makeText(context, e, Toast.LENGTH_LONG).show();
                        new IntStringCallbackBridge((TuRadioInfo) context).forwardIntString(2, e);
                    }
                });
        return vista;
    }

    // Title in the toolbar, one card per entry of "datos"
    void show(JSONObject modulo) throws JSONException {
        TuRadioInfo.toolbar.setSubtitle(modulo.getString("titulo"));
        JSONArray datos = modulo.getJSONArray("datos");
        List<ListItem> items = new ArrayList<>();
        // Entries are handled in order. An entry whose "tipo" matches none of the branches adds no
        // card.
        for (int i = 0; i < datos.length(); i++) {
            JSONObject d = datos.getJSONObject(i);
            String tipo = d.getString("tipo");
            // Both news kinds become list cards that link to their article by id, with the date
            // prefixed by a clock icon token. For example, id 42 gives the source
            // "/noticias/id-42".
            if (tipo.equals("noticias") || tipo.equals("cnoticias")) {
                items.add(new ContentCard(new ItemData("lista", tipo, "/noticias/id-" + d.getString("id"),
                        d.getString("titulo"), d.getString("imagen"), "{fa-clock-o} " + d.getString("fecha"),
                        d.getString("categoria"), d.getString("color"), d.getString("video"))));
            } else if (tipo.equals("imagen")) {
                // caption ("null" for none) and the article the picture links to
                items.add(new ContentCard(new ItemData("lista", "imagen", d.getString("imagen"),
                        d.getString("titulo"), d.getString("link"), "cat")));
            } else if (tipo.equals("texto")) {
                // A text block has an empty source and detail, and its body becomes the content.
                items.add(new ContentCard(new ItemData("lista", "texto", "", d.getString("cuerpo"), "", "cat")));
            } else if (tipo.equals("video")) {
                // The url fills both source and content. The type is "videos", and VideoItem adds
                // its play tap only for the "noticias" type.
                items.add(new VideoItem(new ItemData("lista", "videos", d.getString("url"), d.getString("url"), "", "cat")));
            } else if (tipo.equals("audio")) {
                // An audio entry adds two cards in a row: a heading with its title, then the
                // player for its url. Each audio entry therefore moves every later card down one
                // position.
                items.add(new H1AD(new SimpleItemData(d.getString("titulo"), "#171717")));
                items.add(new AudioPlayerItem(new radioinfolib.datos.ItemData(d.getString("url"), "cat")));
            }
        }
        // Swaps in the complete list at once, and the adapter then redraws every card.
        adapter.setItems(items);
    }
}
