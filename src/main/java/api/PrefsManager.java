/*
 * Reads, writes and removes string values in the "RI_PREFS" preferences through one lazily created
 * instance that keeps no other state.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static PrefsManager ourInstance;

    public static PrefsManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new PrefsManager();
        }
        return ourInstance;
    }

    public String getPref(Context context, String key){
        SharedPreferences prefs = context.
                getSharedPreferences("RI_PREFS", 0);
        // A missing key gives the empty string, which IniciarApi checks to tell that no fallback
        // is saved.
        return prefs.getString(key, "");
    }

    public void savePref(Context context, String data, String key) {
        SharedPreferences prefs = context.
                getSharedPreferences("RI_PREFS", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, data);
        // commit writes synchronously, so a following getPref already sees the new value.
        editor.commit();
    }

    public void removePref(Context context, String key) {
        SharedPreferences prefs = context.
                getSharedPreferences("RI_PREFS", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}
