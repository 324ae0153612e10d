package aplicacion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen in the content dialog, at the dialog's "id" argument when present; an "id"
 * that is a full URL (a picture without a caption) shows that picture.
 */
public class ContentListFragment extends ModuleFragment {

    @Override
    protected String moduleAddress() {
        // A missing "id" falls back to the module screen's own address.
        String id = getArguments().getString("id");
        return id != null ? id : super.moduleAddress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String id = getArguments().getString("id");
        // isNetworkUrl is false for null and for addresses that are not http or https. Only an
        // http or https "id" shows a picture.
        if (!URLUtil.isNetworkUrl(id)) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        ImageView imagen = new ImageView(getActivity());
        imagen.setAdjustViewBounds(true);
        Picasso.get().load(id).placeholder(R.drawable.defa).error(R.drawable.ierror).into(imagen);
        return imagen;
    }
}
