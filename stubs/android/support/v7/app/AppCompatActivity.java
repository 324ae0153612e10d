// Stand-in for the Android Support Library's AppCompatActivity: a FragmentActivity whose support
// action bar is the platform action bar built from a Toolbar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar barra;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        barra = null;
    }

    public ActionBar getSupportActionBar() {
        if (barra == null && getActionBar() != null) barra = new ActionBar(getActionBar());
        return barra;
    }
}
