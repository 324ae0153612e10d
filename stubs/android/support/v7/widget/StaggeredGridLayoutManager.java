// Stand-in for the Android Support Library's StaggeredGridLayoutManager: its RecyclerView's items
// in spanCount columns, each item going into the shortest column; a full-span item goes across
// all columns below them.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;
    private final int spanCount;

    // Spans are always columns here: the app only builds vertical grids.
    public StaggeredGridLayoutManager(int spanCount, int orientation) { this.spanCount = spanCount; }

    // Items are placed in one pass into the shortest column, so no gaps form to be handled.
    public void setGapStrategy(int gapStrategy) { }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private boolean fullSpan;

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }

        public void setFullSpan(boolean fullSpan) { this.fullSpan = fullSpan; }

        public boolean isFullSpan() { return fullSpan; }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) { return new LayoutParams(lp); }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) { return new LayoutParams(c, attrs); }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) { return lp instanceof LayoutParams; }

    @Override
    int medir(RecyclerView rv, int ancho) {
        int[] columnas = new int[spanCount];
        int anchoColumna = ancho / spanCount;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int col = 0;
            for (int c = 1; c < spanCount; c++) if (columnas[c] < columnas[col]) col = c;
            int y = lp.fullSpan ? Arrays.stream(columnas).max().getAsInt() : columnas[col];
            int fin = y + medirHijo(v, View.MeasureSpec.makeMeasureSpec(lp.fullSpan ? ancho : anchoColumna, View.MeasureSpec.EXACTLY));
            lp.x = (lp.fullSpan ? 0 : col * anchoColumna) + lp.leftMargin;
            lp.y = y + lp.topMargin;
            if (lp.fullSpan) Arrays.fill(columnas, fin);
            else columnas[col] = fin;
        }
        return Arrays.stream(columnas).max().getAsInt();
    }
}
