// Stand-in for the Android Support Library's LinearLayoutManager: its RecyclerView's items in a
// column (vertical) or a row (horizontal, running past the right edge when it is long).
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) { }

    public void setOrientation(int orientation) { this.orientation = orientation; }

    @Override
    int medir(RecyclerView rv, int ancho) {
        int spec = View.MeasureSpec.makeMeasureSpec(ancho, orientation == VERTICAL ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        int x = 0, y = 0, alto = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int h = medirHijo(v, spec);
            lp.x = x + lp.leftMargin;
            lp.y = y + lp.topMargin;
            if (orientation == VERTICAL) {
                y += h;
                alto = y;
            } else {
                x += lp.leftMargin + v.getMeasuredWidth() + lp.rightMargin;
                alto = Math.max(alto, h);
            }
        }
        return alto;
    }
}
