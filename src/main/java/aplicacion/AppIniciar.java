/*
 * Application object that keeps itself in a static field for getInstance, registers the Font
 * Awesome icon font with Iconify at start, and hands connectivity listeners to InternetEstado.
 */
package aplicacion;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import servicios.InternetEstado;

public class AppIniciar extends Application {

    private static AppIniciar instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the "{fa-…}" markers of the feed's texts
        Iconify.with(new FontAwesomeModule());
    }

    /**
     * This is null until onCreate has run.
     */
    public static AppIniciar getInstance() {
        return instance;
    }

    public void setConnectivityListener(InternetEstado.ConnectivityListener listener) {
        InternetEstado.listener = listener;
    }
}
