// Stand-in for the TopSnackbar library's TSnackbar: a message bar shown at the top of its parent
// for a few seconds.
package com.androidadvance.topsnackbar;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TSnackbar {
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;

    private TSnackbar(ViewGroup parent, String text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tsnackbar_layout, parent, false);
        view.setText(text);
    }

    public static TSnackbar make(View parent, String text, int duration) {
        // Here the view must be a ViewGroup and is the parent; TSnackbar looks upward for one.
        return new TSnackbar((ViewGroup) parent, text, duration);
    }

    // This bar has no action button, so there is no action text to colour.
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    // The icon goes left of the text, sized dp by dp.
    public TSnackbar setIconLeft(int drawable, float dp) {
        Drawable icon = parent.getContext().getDrawable(drawable);
        int px = (int) (dp * parent.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, px, px);
        view.setCompoundDrawables(icon, null, null, null);
        return this;
    }

    public View getView() {
        return view;
    }

    // Added last so it draws over the content; the layout puts it at the top. LENGTH_LONG keeps it
    // 2.75 s.
    public void show() {
        parent.addView(view);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration > 0 ? duration : 2750);
    }
}
