/*
 * Hands a fragment, its tag and the back-stack flag unchanged to the TuRadioInfo passed at
 * construction.
 */
package api;

import android.support.v4.app.Fragment;

import aplicacion.TuRadioInfo;

public class FragmentBridge {
    private TuRadioInfo app;

    public FragmentBridge(TuRadioInfo app) {
        this.app = app;
    }

    public void forwardFragment(Fragment fragment, String tag, boolean addToBackStack) {
        app.showFragment(fragment, tag, addToBackStack);
    }
}
