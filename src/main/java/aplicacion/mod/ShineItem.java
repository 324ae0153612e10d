/*
 * A single-column card with the fixed layout ui_shine_dos; it binds with ButterKnife, sets no
 * data, and releases the binding in unbind.
 */
package aplicacion.mod;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.app251538manantialfm.R;

import radioinfolib.model.ListItem;

public class ShineItem implements ListItem {

  private Unbinder unbinder;

  @Override
  public int getLayout() {
    return R.layout.ui_shine_dos;
  }

  @Override
  public void bind(View view) {
    unbinder = ButterKnife.bind(this, view);
    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
    // Not full span, so the card occupies one column beside neighbouring cards.
    layoutParams.setFullSpan(false);
  }

  @Override
  public void unbind() {
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
