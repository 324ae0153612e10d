/*
 * Receives connectivity broadcasts and passes the current state to the single static listener, if
 * one is set. isConnected queries ConnectivityManager through the application instance, so it also
 * works outside onReceive. Having no active network counts as disconnected.
 */
package servicios;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import aplicacion.AppIniciar;

public class InternetEstado extends BroadcastReceiver {

    /**
     * Holds only one listener at a time. Assigning a new one replaces the previous one.
     */
    public static ConnectivityListener listener;

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppIniciar.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onConnectivityChanged(isConnected());
        }
    }
}
