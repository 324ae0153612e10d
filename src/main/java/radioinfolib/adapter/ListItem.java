package radioinfolib.adapter;

import android.view.View;

/**
 * A feed entry that names its layout and fills the view made from it.
 */
public interface ListItem {
    int getLayout();

    void bind(View view);

    /**
     * Called when the view is recycled, to release what bind set up.
     */
    void unbind();
}
