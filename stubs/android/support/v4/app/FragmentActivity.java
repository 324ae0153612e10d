// Stand-in for the Android Support Library's FragmentActivity: an Activity that drives its
// fragments' lifecycle, shares its options menu with them and pops their back stack on Back.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentos = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() { return fragmentos; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentos.mover(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Transactions committed in onCreate are shown before the activity starts.
        fragmentos.executePendingTransactions();
        fragmentos.mover(3);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentos.mover(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentos.mover(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentos.mover(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentos.mover(0);
    }

    @Override
    public void onBackPressed() {
        if (!fragmentos.sacar()) super.onBackPressed();
    }

    // The activity's own menu comes first, then the menus of the fragments that asked for one.
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean mostrar = super.onCreatePanelMenu(featureId, menu);
        if (featureId != Window.FEATURE_OPTIONS_PANEL) return mostrar;
        for (Fragment f : fragmentos.conMenu(new ArrayList<>())) {
            f.onCreateOptionsMenu(menu, getMenuInflater());
            mostrar = true;
        }
        return mostrar;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        boolean mostrar = super.onPreparePanel(featureId, view, menu);
        if (featureId != Window.FEATURE_OPTIONS_PANEL) return mostrar;
        for (Fragment f : fragmentos.conMenu(new ArrayList<>())) {
            f.onPrepareOptionsMenu(menu);
            mostrar = true;
        }
        return mostrar;
    }

    // A click the activity does not take goes to those fragments until one takes it.
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) return true;
        if (featureId != Window.FEATURE_OPTIONS_PANEL) return false;
        for (Fragment f : fragmentos.conMenu(new ArrayList<>())) {
            if (f.onOptionsItemSelected(item)) return true;
        }
        return false;
    }
}
