package api;

import android.content.Context;
import android.util.Log;

import com.a.a.a.l;
import com.a.a.a.m;
import com.a.a.n;
import com.a.a.o;
import com.a.a.s;
import com.a.a.t;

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
    /**
     * GET request to uri; the callback receives the body or one of two fixed error messages.
     */
    public void request(String uri, final VolleyCallback callback) {

        // Requires a non-null context, so the no-argument constructor leaves this class unusable
        // here.
        final n mRequestQueue = m.a(context);

        final l stringRequest = new l(0, uri, new o.b_2<String>() {

            @Override
            public void a(String response) {

                try {
                    callback.onSuccess(response);
                } catch (NullPointerException e) {
                    mRequestQueue.a(this);
                    Log.d("onActivityResult()", "ERROR VOLLEY");
                }

            }

        }, new o.a_2() {

            @Override
            public void a(t error) {
                // These two error types are reported as a missing connection, anything else as a
                // generic failure.
                if( error instanceof s || error instanceof
                        com.a.a.l ){
                    callback.onError("Sin Conexión a Internet");
                }else{
                    callback.onError("ERROR!Algo Salio Mal");
                }

            }
        }) {
            @Override
            public Map<String, String> a() {
                Map<String, String> params = new HashMap<>();
                    params.put("User-agent", "RadioInfo_ANDROID");
                return params;
            }
        };


        // 20000 ms timeout and 0 retries, so a failed request is reported after a single attempt.
        stringRequest.a(new com.a.a.e(20000, 0, 1.0F));
        mRequestQueue.a(stringRequest);
    }


}
