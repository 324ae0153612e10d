/*
 * A fixed card for the same staggered list: it always inflates aa_c_pie, binds with ButterKnife,
 * sets no data and spans every column; unbind releases the binding if bind ran.
 */
package aplicacion.mod;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.app251538manantialfm.R;

import radioinfolib.model.ListItem;

public class PieItem implements ListItem {

  private Unbinder unbinder;

  @Override
  public int getLayout() {
    return R.layout.aa_c_pie;
  }

  @Override
  public void bind(View view) {
    unbinder = ButterKnife.bind(this, view);
    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
    // Full span places the card across all columns instead of in one.
    layoutParams.setFullSpan(true);

  }

  @Override
  public void unbind() {
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
