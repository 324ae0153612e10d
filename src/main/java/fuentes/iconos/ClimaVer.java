package fuentes.iconos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the weather icon and day texts.
 */
public class ClimaVer extends TextView {

    /**
     * Both constructors only pass through; the second allows use from XML layouts.
     */
    public ClimaVer(Context context) {
        super(context);
    }

    public ClimaVer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
