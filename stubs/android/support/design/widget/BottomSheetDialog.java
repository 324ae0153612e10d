// Stand-in for the Android Design Library's BottomSheetDialog: a platform Dialog placed at the
// bottom of the screen.
package android.support.design.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context) {
        super(context);
        // Unlike the library's sheet, this cannot be dragged or swiped to dismiss.
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
