// Stand-in for the Android Support Library's ViewCompat: the View methods exist on every
// platform level here, so each call goes straight to the view.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static void setNestedScrollingEnabled(View view, boolean enabled) { view.setNestedScrollingEnabled(enabled); }
    public static boolean canScrollHorizontally(View view, int direction) { return view.canScrollHorizontally(direction); }
    public static boolean canScrollVertically(View view, int direction) { return view.canScrollVertically(direction); }
    public static void postInvalidateOnAnimation(View view) { view.postInvalidateOnAnimation(); }
    public static void setTranslationY(View view, float value) { view.setTranslationY(value); }
    public static boolean isAttachedToWindow(View view) { return view.isAttachedToWindow(); }
}
