package api.encuestas;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import api.PrefsManager;
import api.bt.BootstrapProgressBar;

import com.turadioinfo.app251538manantialfm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utilidades.html.HtmlImageGetter;
import utilidades.html.HtmlTextView;

public class SurveyRenderer {

    Context context;
    JSONArray surveys = new JSONArray();

    public SurveyRenderer(Context context) {
        this.context = context;
    }

    public SurveyRenderer() {

    }

    /**
     * The array argument is unused; surveys are read from the "ENCUESTAS" preference.
     */
    public void renderSurveys(String array, LinearLayout container) {
        container.removeAllViews();
        try {
            // If parsing fails, surveys keeps whatever was loaded before (an empty array the first
            // time), so no rows or old rows are shown.
            surveys = new JSONArray(PrefsManager.getInstance().getPref(context,"ENCUESTAS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i=0; i<surveys.length(); i++) {
            try {
                JSONObject encuestas = surveys.getJSONObject(i);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View myView = inflater.inflate(R.layout.aa_encu, null);
                ProgressBar progressBar = (ProgressBar) myView.findViewById(R.id.progreso);
                BootstrapProgressBar progressBar1 = (BootstrapProgressBar)myView.findViewById(R.id.progresod);
                // A non-numeric "progreso" throws NumberFormatException, and the row is skipped
                // like one with bad JSON.
                progressBar1.setProgress(Integer.parseInt((String) encuestas.getString("progreso")));
                HtmlTextView datos = (HtmlTextView) myView.findViewById(R.id.datos);
                progressBar.setProgress(Integer.parseInt((String) encuestas.getString("progreso")));
                // The drawable is mutated first, so the color filter stays on this bar and does not
                // reach other bars that share the same drawable.
                progressBar.getProgressDrawable().mutate().setColorFilter(Color.parseColor("#5bc0de"), PorterDuff.Mode.SRC_IN);
                datos.setHtml("<strong>"+encuestas.getString("titulo")+"</strong> <small>("+encuestas.getString("progreso")+"%,"+"votos:"+encuestas.getString("votos")+")</small>", new HtmlImageGetter(datos));
                // A row that throws JSONException or NumberFormatException is skipped and the loop
                // goes on with the next one.
                container.addView(myView);

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


}
