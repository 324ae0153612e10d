/*
 * Fetches a document over HTTP GET with Volley and reports the result through ResponseListener. A
 * successful body is saved under "json" in the "COMP_RI" preferences before onSuccess gets it. On
 * a timeout or lost connection, onSuccess instead gets the "INDEX" value read through
 * PrefsManager, or onFailure is called when that value is empty. Every other Volley error goes to
 * onParseError.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class IniciarApi extends PreferenceActivity {

    SharedPreferences prefs;

    Context context;

    /**
     * Leaves context and prefs null, so fetchRadioInfo works only on instances built with the
     * Context constructor.
     */
    public IniciarApi() {

    }
    public IniciarApi(Context context) {
        prefs = context.getSharedPreferences("COMP_RI", Context.MODE_PRIVATE);
        this.context = context;
    }

    // Interface Listo Para ser Llamado AL CARGAR JSON
    public interface ResponseListener {
        void onSuccess(String response);

        void onFailure(String error);
        void onParseError(String error);
    }
        public void fetchRadioInfo( final String uri,final ResponseListener listener) {

            // Read once when the request is built; the error listener tests this snapshot to
            // decide whether a fallback exists.
            final String storedIndex = PrefsManager.getInstance().getPref(context,"INDEX");

            StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // Guarda Preferencia de JSON
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit writes synchronously, so the body is stored before the listener runs.
                    editor.putString("json", response);
                    editor.commit();

                    listener.onSuccess(response); // JSON Enviado a Implentación de Interface
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error instanceof TimeoutError || error instanceof
                            com.android.volley.NoConnectionError) {
                        // Sin índice guardado no hay respaldo que entregar
                        if ("".equals(storedIndex)) {
                            Toast.makeText(context, "ERROR! Algo Salio Mal", Toast.LENGTH_LONG).show();
                            listener.onFailure("ERROR");
                        } else {
                            // The fallback is read again here rather than taken from storedIndex,
                            // so it reflects any change made while the request was in flight.
                            listener.onSuccess(PrefsManager.getInstance().getPref(context, "INDEX"));
                        }
                    }else{
                        listener.onParseError("ERROR");
                    }

                }
            }){
                @Override
                public Map<String,String> getHeaders() {
                    Map<String,String> params = new HashMap<>();
                    params.put("Content-Type","application/x-www-form-urlencoded");
                    params.put("User-agent", "RadioInfoJSON");
                    return params;
                }
            };
        // 5000 ms timeout, one retry and a backoff multiplier of 1, so the retry also waits 5000
        // ms; the TimeoutError path runs only after both attempts time out.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000, 1, 1.0F));
        Volley.newRequestQueue(context).add(stringRequest);

        }

}
