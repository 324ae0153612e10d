/*
 * Article screen: onCreateView inflates the noticia layout and requests the station address plus
 * articleAddress. On success, show fills the title and date, loads the optional picture, renders
 * the body HTML into the cuerpo container and lists the embeds that the rendering collected.
 * Subclasses change only where the article comes from, by overriding articleAddress.
 * HtmlVista.render fills the static ITurMig.embeds list, so the adapter's copy is taken right
 * after rendering.
 */
package aplicacion.mod;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import api.VolleyRequester;
import api.html.HtmlVista;

import aplicacion.Inicio;

import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import radioinfolib.adapter.ItemAdapter;
import radioinfolib.model.ListItem;

/**
 * A station article {"titulo", "imagen", "fecha", "cuerpo"}: its body through api.html, then the
 * embeds the body held as cards.
 */
public class NewsFragment extends Fragment {
    /**
     * Set in onCreateView and used by the request callbacks; it is the activity the fragment was
     * attached to at that time.
     */
    Context context;

    /**
     * The YouTube id in a watch (v=), short (youtu.be/) or embed (/embed/) URL, or the URL itself.
     */
    public static String extractVideoId(String url) {
        Matcher m = Pattern.compile("(?:v=|youtu\\.be/|/embed/)([\\w-]+)").matcher(url);
        return m.find() ? m.group(1) : url;
    }

    // The article's address: the "ids" argument.
    protected String articleAddress() {
        return getArguments().getString("ids");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        final View vista = inflater.inflate(R.layout.noticia, container, false);
        // articleAddress is appended as is, so a missing argument appends the text "null".
        new VolleyRequester(context).request(Inicio.direccion(context) + articleAddress(),
                new VolleyRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A result that is not a JSON object is only printed, and the view
                            // stays as inflated.
                            show(vista, new JSONObject(result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        Toast.makeText(context, e, Toast.LENGTH_LONG).show();
                    }
                });
        return vista;
    }

    void show(View vista, JSONObject nota) {
        ((TextView) vista.findViewById(R.id.titulo)).setText(nota.optString("titulo"));
        ((TextView) vista.findViewById(R.id.fecha)).setText(nota.optString("fecha"));
        ImageView imagen = vista.findViewById(R.id.imagen);
        // a page has no picture
        if (nota.optString("imagen").isEmpty()) {
            imagen.setVisibility(View.GONE);
        } else {
            Picasso.get().load(nota.optString("imagen")).placeholder(R.drawable.defa)
                    .error(R.drawable.ierror).into(imagen);
        }
        ((ViewGroup) vista.findViewById(R.id.cuerpo)).addView(HtmlVista.render(context, nota.optString("cuerpo")));
        // A one-column staggered grid, so embed items that cast their layout params to
        // StaggeredGridLayoutManager.LayoutParams work here.
        RecyclerView rv = vista.findViewById(R.id.lista);
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        ItemAdapter<ListItem> adapter = new ItemAdapter<>();
        rv.setAdapter(adapter);
        // a copy: the next body rendered empties ITurMig.embeds
        adapter.setItems(new ArrayList<>(ITurMig.embeds));
    }
}
