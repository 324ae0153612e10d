package aplicacion;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen in the content dialog, at the dialog's "id" argument when present.
 */
public class ContentListFragment extends ModuleFragment {

    @Override
    protected String moduleAddress() {
        String id = getArguments().getString("id");
        return id != null ? id : super.moduleAddress();
    }
}
