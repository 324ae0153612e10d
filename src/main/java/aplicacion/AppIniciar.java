package aplicacion;

import android.app.Application;

import servicios.InternetEstado;

public class AppIniciar extends Application {

    private static AppIniciar instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppIniciar getInstance() {
        return instance;
    }

    public void setConnectivityListener(InternetEstado.ConnectivityListener listener) {
        InternetEstado.listener = listener;
    }
}
