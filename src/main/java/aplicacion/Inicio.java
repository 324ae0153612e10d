/*
 * Splash activity that shows a spinner with the app name while it fetches the station index from
 * the configured address. On success it stores the whole response and a set of station fields as
 * preferences, then starts TuRadioInfo and closes itself. On a request or parse failure it shows
 * the error as text and as a toast, then closes without starting anything.
 */
package aplicacion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import api.IniciarApi;
import api.PrefsManager;

import com.turadioinfo.app251538manantialfm.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Inicio extends Activity {

    /**
     * Label under the spinner; it first shows the app name and is overwritten with the error text
     * on failure.
     */
    private TextView mensaje;

    /**
     * The station address: the API_URL preference when set, else the api_url string.
     */
    public static String direccion(Context context) {
        // Only an empty stored value falls back to the api_url string resource.
        String url = PrefsManager.getInstance().getPref(context, "API_URL");
        return "".equals(url) ? context.getString(R.string.api_url) : url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout vista = new LinearLayout(this);
        vista.setOrientation(LinearLayout.VERTICAL);
        vista.setGravity(Gravity.CENTER);
        vista.addView(new ProgressBar(this));
        mensaje = new TextView(this);
        mensaje.setText(R.string.app_name);
        vista.addView(mensaje);
        setContentView(vista);

        // One of the three callbacks below decides whether the app moves on to TuRadioInfo or the
        // splash closes.
        new IniciarApi(this).fetchRadioInfo(direccion(this), new IniciarApi.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The index is kept whole, and its station fields are copied one by one
                    JSONObject api = new JSONObject(response).getJSONObject("api");
                    PrefsManager prefs = PrefsManager.getInstance();
                    prefs.savePref(Inicio.this, response, "INDEX");
                    prefs.savePref(Inicio.this, api.optString("nombre"), "NOMBRE");
                    prefs.savePref(Inicio.this, api.optString("logo"), "LOGO");
                    prefs.savePref(Inicio.this, api.optString("fondo"), "FONDOOK");
                    prefs.savePref(Inicio.this, api.optString("color"), "COLOR");
                    prefs.savePref(Inicio.this, api.optString("streaming"), "STREAMING");
                    prefs.savePref(Inicio.this, api.optString("whatsapp"), "whatsapp");
                    prefs.savePref(Inicio.this, api.optString("detalles_web"), "DETALLES_WEB");
                    prefs.savePref(Inicio.this, api.optString("diario"), "DIARIO");
                    prefs.savePref(Inicio.this, api.optString("player_uni"), "PLAYER_UNI");
                } catch (JSONException e) {
                    // A malformed index ends the same way as a failed request, through terminar.
                    // The return keeps the next activity from starting.
                    onParseError(e.getMessage());
                    return;
                }
                // finish removes the splash, so Back from TuRadioInfo does not return to it.
                startActivity(new Intent(Inicio.this, TuRadioInfo.class));
                finish();
            }

            @Override
            public void onFailure(String error) {
                terminar(error);
            }

            @Override
            public void onParseError(String error) {
                terminar(error);
            }
        });
    }

    private void terminar(String error) {
        mensaje.setText(error);
        // The toast stays on screen after the activity closes on the next line, so the message
        // remains readable.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        finish();
    }
}
