/*
 * Schedule item: bind empties the customOptionLL list, then inflates one a_programa_fila row for
 * each JSON object in the feed item's content. Each row shows a line with time and title, a line
 * with the host, and a picture. It shares the interfaces_api layout with PollItem.
 */
package aplicacion.mod;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import radioinfolib.model.FeedItem;
import radioinfolib.model.ListItem;

/**
 * The schedule: one row per show of the JSON array in item.content (hora, titulo, conductor, imagen).
 */
public class ProgramItem implements ListItem {

    private final FeedItem item;

    public ProgramItem(FeedItem item) {
        this.item = item;
    }

    @Override
    public int getLayout() {
        return R.layout.interfaces_api;
    }

    @Override
    public void bind(View view) {
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        LinearLayout lista = view.findViewById(R.id.customOptionLL);
        // Emptied first because a recycled view still holds the rows from its previous bind.
        lista.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        try {
            JSONArray programas = new JSONArray(item.content);
            for (int i = 0; i < programas.length(); i++) {
                JSONObject programa = programas.getJSONObject(i);
                View fila = inflater.inflate(R.layout.a_programa_fila, lista, false);
                ((TextView) fila.findViewById(R.id.titulo)).setText(programa.getString("hora") + "  " + programa.getString("titulo") + "\n" + programa.getString("conductor"));
                // The programacion drawable serves both while loading and when the picture fails.
                Picasso.get().load(programa.getString("imagen")).placeholder(R.drawable.programacion).error(R.drawable.programacion).into((ImageView) fila.findViewById(R.id.imagen));
                lista.addView(fila);
            }
        } catch (JSONException e) {
            // A parse error stops the loop, and the rows added before it stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public void unbind() {
    }
}
