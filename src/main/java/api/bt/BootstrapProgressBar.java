package api.bt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar of a poll answer; its layout gives it the horizontal style.
 */
public class BootstrapProgressBar extends ProgressBar {

    /**
     * Constructor for creating the bar from code.
     */
    public BootstrapProgressBar(Context context) {
        super(context);
    }

    /**
     * Constructor Android uses when the bar is inflated from a layout.
     */
    public BootstrapProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
