/*
 * Banner item that uses only the first object of the JSON array in its text. It loads that
 * object's image and opens its url with an ACTION_VIEW intent when tapped. Parse errors are
 * printed and leave the image unloaded.
 */
package aplicacion.mod;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import radioinfolib.adapter.SimpleItemData;
import radioinfolib.model.ListItem;

/**
 * Banner across the grid: the first entry of the JSON array in data.text ({imagen, url}); a tap
 * opens its url.
 */
public class LatestNewsItem implements ListItem {

    private final SimpleItemData data;

    public LatestNewsItem(SimpleItemData data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.aaa_anuncio;
    }

    @Override
    public void bind(View view) {
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        ImageView imagen = view.findViewById(R.id.imagen);
        try {
            // An empty array or text that is not an array throws JSONException and is caught
            // below, leaving the card blank with no click handler.
            final JSONObject banner = new JSONArray(data.text).getJSONObject(0);
            Picasso.get().load(banner.getString("imagen")).placeholder(R.drawable.defa).error(R.drawable.ierror).into(imagen);
            imagen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // optString gives an empty string for a missing url, so the intent then
                    // carries an empty Uri.
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.optString("url"))));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unbind() {
    }
}
