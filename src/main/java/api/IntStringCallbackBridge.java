package api;

import aplicacion.TuRadioInfo;

public class IntStringCallbackBridge {
    private TuRadioInfo app;

    public IntStringCallbackBridge(TuRadioInfo app) {
        this.app = app;
    }

    /**
     * Passes position and text unchanged to setStatus.
     */
    public void forwardIntString(int position, String text) {
        app.setStatus(position, text);
    }
}
