// Stand-in for a Design Library class known here only by its shrunk name: TuRadioInfo builds one
// with its activity and never uses it.
package android.support.design.widget;

import android.content.Context;

public class a_2 {
    public a_2(Context context) { }
}
