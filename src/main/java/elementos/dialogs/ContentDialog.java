/*
 * Shows any fragment class inside a full-screen dialog, under a toolbar. The Builder fills the
 * fields of a single ContentDialog, and build returns it. onViewCreated sets the toolbar's title
 * and menu, then creates the content fragment by reflection. It gives that fragment the stored
 * Bundle as arguments and places it in R.id.contenedor through the child fragment manager.
 */
package elementos.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.turadioinfo.app251538manantialfm.R;

/**
 * A full-screen dialog with a titled toolbar; any item of its menu closes it. The content
 * fragment is placed below the toolbar.
 */
public class ContentDialog extends DialogFragment {

    private String titulo;
    private Class<? extends Fragment> contenido;
    private Bundle datos;
    private int menu;

    public static class Builder {
        /**
         * Each Builder owns exactly one dialog, so calling build twice returns the same instance.
         */
        private final ContentDialog dialog = new ContentDialog();

        public Builder(Context context) {
        }

        public Builder setTitle(String titulo) {
            dialog.titulo = titulo;
            return this;
        }

        public Builder setContent(Class<? extends Fragment> contenido, Bundle datos) {
            dialog.contenido = contenido;
            dialog.datos = datos;
            return this;
        }

        public Builder setMenu(int menu) {
            dialog.menu = menu;
            return this;
        }

        public ContentDialog build() {
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This theme has no action bar, which leaves the layout's own Toolbar as the only bar.
        return new Dialog(getActivity(), android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogo_contenido, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar barra = (Toolbar) view.findViewById(R.id.barra);
        barra.setTitle(titulo);
        barra.inflateMenu(menu);
        barra.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item closes the dialog, whatever its id.
                close();
                return true;
            }
        });
        Fragment fragment;
        try {
            // The content class needs a no-argument constructor. If that constructor is missing or
            // cannot be called, a RuntimeException is thrown out of onViewCreated.
            fragment = contenido.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        fragment.setArguments(datos);
        // Uses the tag "contenido", so the fragment can be found again through the child fragment
        // manager.
        getChildFragmentManager().beginTransaction().replace(R.id.contenedor, fragment, "contenido").commit();
    }

    public void close() {
        dismiss();
    }
}
