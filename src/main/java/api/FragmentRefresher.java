package api;

import aplicacion.TuRadioInfo;

/**
 * Lets code that holds only this object make the activity rebuild its fragment.
 */
public class FragmentRefresher {
    private TuRadioInfo app;

    public FragmentRefresher(TuRadioInfo app) {
        this.app = app;
    }

    /**
     * Asks the activity to rebuild the fragment it shows.
     */
    public void refresh() {
        app.reloadFragment();
    }
}
