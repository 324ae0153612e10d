/*
 * Reads a video id from the VIDEOID preference and shows it as text above a WebView that loads
 * YouTube's embed page for that id. JavaScript is enabled because the embed player runs on
 * scripts. Both views are built in code and stacked vertically.
 */
package componentes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.PrefsManager;

/**
 * Plays the YouTube video whose id is in the VIDEOID preference, in YouTube's embed player.
 */
public class VideoPlay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = PrefsManager.getInstance().getPref(this, "VIDEOID");
        LinearLayout raiz = new LinearLayout(this);
        raiz.setOrientation(LinearLayout.VERTICAL);
        TextView texto = new TextView(this);
        texto.setText(id);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl("https://www.youtube.com/embed/" + id);
        raiz.addView(texto);
        raiz.addView(web);
        setContentView(raiz);
    }
}
