// Stand-in for the Android Support Library's RecyclerView: builds and binds one view holder per
// adapter item, adds the item views as children and lets its layout manager measure and place
// them; scrolls vertically when the content is taller than the view.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LayoutManager manager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private int altoContenido;

    public RecyclerView(Context context) { super(context); }

    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(Adapter adapter) {
        reciclar();
        if (this.adapter != null) this.adapter.vistas.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.vistas.add(this);
        construir();
    }

    public Adapter getAdapter() { return adapter; }

    public void setLayoutManager(LayoutManager layout) {
        reciclar();
        manager = layout;
        construir();
    }

    public LayoutManager getLayoutManager() { return manager; }

    // Every item is built at once, so a fixed size or a view cache changes nothing here.
    public void setHasFixedSize(boolean hasFixedSize) { }

    public void setItemViewCacheSize(int size) { }

    public int getChildLayoutPosition(View child) { return indexOfChild(child); }

    private void reciclar() {
        for (ViewHolder h : holders) {
            adapter.onViewRecycled(h);
            h.posicion = -1;
        }
        holders.clear();
        removeAllViews();
    }

    // Each item view gets the layout manager's LayoutParams before it is bound.
    private void construir() {
        if (adapter == null || manager == null) return;
        // Unlike the library, onCreateViewHolder runs for every item on each build, visible or
        // not, and holders are never reused.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder h = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            h.itemView.setLayoutParams(lp == null ? generateDefaultLayoutParams()
                    : checkLayoutParams(lp) ? lp : generateLayoutParams(lp));
            h.posicion = i;
            adapter.onBindViewHolder(h, i);
            holders.add(h);
            addView(h.itemView);
        }
    }

    void reconstruir() {
        reciclar();
        construir();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ancho = MeasureSpec.getSize(widthMeasureSpec);
        altoContenido = manager == null ? 0 : manager.medir(this, ancho - getPaddingLeft() - getPaddingRight());
        setMeasuredDimension(ancho, resolveSize(computeVerticalScrollRange(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int x = getPaddingLeft() + lp.x, y = getPaddingTop() + lp.y;
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
        // Keeps the scroll inside content that may have shrunk.
        scrollTo(0, getScrollY());
    }

    /**
     * Scrolls to y kept within the content, with x always 0; the library's RecyclerView ignores an
     * absolute scroll and only logs a warning.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, computeVerticalScrollRange() - getHeight())));
    }

    @Override
    protected int computeVerticalScrollRange() { return altoContenido + getPaddingTop() + getPaddingBottom(); }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return manager == null ? new LayoutParams(getContext(), attrs) : manager.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return manager.generateLayoutParams(p); }

    /**
     * With no layout manager this throws NullPointerException, where the library throws
     * IllegalStateException.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() { return manager.generateDefaultLayoutParams(); }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (manager == null || manager.checkLayoutParams((LayoutParams) p));
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        // Where the layout manager puts the view, inside the padding.
        int x, y;

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(conMargenes(source)); }

        // Keeps the margins of a source that has them.
        private static MarginLayoutParams conMargenes(ViewGroup.LayoutParams source) {
            return source instanceof MarginLayoutParams ? (MarginLayoutParams) source : new MarginLayoutParams(source);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int posicion = -1;

        public ViewHolder(View itemView) { this.itemView = itemView; }

        public final int getAdapterPosition() { return posicion; }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        // The RecyclerViews showing this adapter.
        final List<RecyclerView> vistas = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public void onViewRecycled(VH holder) { }

        public final void notifyDataSetChanged() {
            // Recycles and recreates every holder at once; the library only marks them changed and
            // rebinds them on its next layout.
            for (RecyclerView rv : new ArrayList<>(vistas)) rv.reconstruir();
        }
    }

    public abstract static class LayoutManager {
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) { return new LayoutParams(lp); }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) { return new LayoutParams(c, attrs); }

        public boolean checkLayoutParams(LayoutParams lp) { return true; }

        public int getDecoratedTop(View child) { return child.getTop(); }

        public int getDecoratedBottom(View child) { return child.getBottom(); }

        public int getDecoratedMeasuredHeight(View child) { return child.getMeasuredHeight(); }

        // Measures every child of rv for the inner width given, stores each one's place in its
        // LayoutParams and returns the height of the content.
        abstract int medir(RecyclerView rv, int ancho);

        // Measures a child in a slot of the given width spec (height unbounded) and returns the
        // height it takes with its margins.
        static int medirHijo(View v, int anchoSpec) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            v.measure(getChildMeasureSpec(anchoSpec, lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            lp.topMargin + lp.bottomMargin, lp.height));
            return lp.topMargin + v.getMeasuredHeight() + lp.bottomMargin;
        }
    }
}
