/*
 * Sends a GET request with Volley and hands the body or an error message to a VolleyCallback.
 * Timeouts and lost connections get a no-connection message, and any other error gets a generic
 * one. Only the Context constructor sets the context that request needs.
 */
package api;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class VolleyRequester {

    public interface VolleyCallback {
        void onSuccess(String result);
        void onError(String e);
    }

    Context context;

    public VolleyRequester(Context context) {
        this.context = context;
    }

    public VolleyRequester() {

    }
    public void request(String uri, final VolleyCallback callback) {

        // A new request queue is created on each call.
        final RequestQueue mRequestQueue = Volley.newRequestQueue(context);

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // A NullPointerException thrown by the callback is caught here and logged instead
                // of propagating out of onResponse.
                try {
                    callback.onSuccess(response);
                } catch (NullPointerException e) {
                    mRequestQueue.cancelAll(this);
                    Log.d("onActivityResult()", "ERROR VOLLEY");
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Both Volley error types mean no reply arrived, so they share one message.
                if( error instanceof TimeoutError || error instanceof
                        com.android.volley.NoConnectionError ){
                    callback.onError("Sin Conexión a Internet");
                }else{
                    callback.onError("ERROR!Algo Salio Mal");
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                    params.put("User-agent", "RadioInfo_ANDROID");
                return params;
            }
        };


        // 20000 ms timeout with no retries, so a single slow response leads straight to the
        // TimeoutError branch.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0F));
        mRequestQueue.add(stringRequest);
    }


}
