package componentes.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import aplicacion.Inicio;

/**
 * The station page named by the "pos" extra (a path or query) in a WebView.
 */
public class WebNavegador extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        // pos is appended as is. A missing extra gives the text "null" after the address.
        web.loadUrl(Inicio.direccion(this) + getIntent().getStringExtra("pos"));
    }
}
