package api;

import aplicacion.TuRadioInfo;

public class StringCallbackBridge {
    private TuRadioInfo app;

    public StringCallbackBridge(TuRadioInfo app) {
        this.app = app;
    }

    /**
     * Passes both strings straight to the activity's showIdDialog.
     */
    public void forwardStrings(String first, String second) {
        app.showIdDialog(first, second);
    }
}
