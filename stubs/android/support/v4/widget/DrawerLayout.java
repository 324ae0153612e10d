// Stand-in for the Android Support Library's DrawerLayout: holds a content child and a drawer
// child (the one with a layout_gravity); an open drawer is shown over the content, a closed one
// is GONE, and the listeners hear of each change.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends ViewGroup {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    private static final int STATE_IDLE = 0;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);
        void onDrawerOpened(View drawerView);
        void onDrawerClosed(View drawerView);
        void onDrawerStateChanged(int newState);
    }

    /**
     * Extends plain LayoutParams, not margin ones as in the support library, so child margins are
     * never read.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) { super(context); }

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void addDrawerListener(DrawerListener listener) { listeners.add(listener); }

    // Locking closed also closes an open drawer.
    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            for (int i = 0; i < getChildCount(); i++) {
                if (esCajon(getChildAt(i))) cambiar(getChildAt(i), false);
            }
        }
    }

    public void openDrawer(int gravity) {
        View cajon = buscar(gravity);
        // A LOCKED_CLOSED lock blocks opening from code here, while the support library still
        // allows it; a missing drawer is ignored, where the support library throws
        // IllegalArgumentException.
        if (cajon != null && lockMode != LOCK_MODE_LOCKED_CLOSED) cambiar(cajon, true);
    }

    public void closeDrawer(int gravity) {
        View cajon = buscar(gravity);
        if (cajon != null) cambiar(cajon, false);
    }

    public boolean isDrawerOpen(int gravity) {
        View cajon = buscar(gravity);
        return cajon != null && cajon.getVisibility() == VISIBLE;
    }

    private void cambiar(View cajon, boolean abrir) {
        if ((cajon.getVisibility() == VISIBLE) == abrir) return;
        // Opening and closing is an instant visibility change with no slide, scrim or swipe
        // gesture, and listeners get only the idle state, unlike the support library's animated
        // drawer.
        cajon.setVisibility(abrir ? VISIBLE : GONE);
        for (DrawerListener l : new ArrayList<>(listeners)) {
            l.onDrawerSlide(cajon, abrir ? 1f : 0f);
            if (abrir) l.onDrawerOpened(cajon);
            else l.onDrawerClosed(cajon);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private boolean esCajon(View v) { return ((LayoutParams) v.getLayoutParams()).gravity != Gravity.NO_GRAVITY; }

    // Left/right side of a gravity, with start/end resolved for the layout direction.
    private int lado(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View buscar(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (esCajon(v) && lado(((LayoutParams) v.getLayoutParams()).gravity) == lado(gravity)) return v;
        }
        return null;
    }

    // A drawer starts closed.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (esCajon(child)) child.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ancho = MeasureSpec.getSize(widthMeasureSpec), alto = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(ancho, alto);
        int altoExacto = MeasureSpec.makeMeasureSpec(alto, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) continue;
            // Content fills the layout; a drawer keeps its own width at full height.
            int anchoHijo = esCajon(v) ? getChildMeasureSpec(widthMeasureSpec, 0, v.getLayoutParams().width)
                    : MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.EXACTLY);
            v.measure(anchoHijo, altoExacto);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) continue;
            int izquierda = esCajon(v) && lado(((LayoutParams) v.getLayoutParams()).gravity) == Gravity.RIGHT
                    ? r - l - v.getMeasuredWidth() : 0;
            v.layout(izquierda, 0, izquierda + v.getMeasuredWidth(), v.getMeasuredHeight());
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return new LayoutParams(p); }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }
}
