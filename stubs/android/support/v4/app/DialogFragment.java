// Stand-in for the Android Support Library's DialogFragment: a fragment shown in its own
// android.app.Dialog, with the view from onCreateView as the dialog's content.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {
    private Dialog dialogo;
    private boolean cerrado;

    /**
     * The dialog gets no theme here, where the support library passes getTheme().
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) { return new Dialog(getActivity()); }

    public Dialog getDialog() { return dialogo; }

    // Added through the manager without a container.
    public void show(FragmentManager manager, String tag) {
        cerrado = false;
        manager.beginTransaction().add(0, this, tag).commit();
    }

    public void dismiss() {
        if (cerrado) return;
        cerrado = true;
        if (dialogo != null) dialogo.dismiss();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    void crearVista() {
        final Dialog d = onCreateDialog(null);
        dialogo = d;
        // Closing the dialog from outside (Back, a touch outside) also removes the fragment.
        d.setOnDismissListener(x -> { if (dialogo == d) dismiss(); });
        view = onCreateView(LayoutInflater.from(d.getContext()), null, null);
        if (view != null) {
            d.setContentView(view);
            onViewCreated(view, null);
        }
        onActivityCreated(null);
    }

    @Override
    void iniciar() {
        super.iniciar();
        dialogo.show();
    }

    @Override
    void destruirVista() {
        Dialog d = dialogo;
        dialogo = null;
        d.dismiss();
        super.destruirVista();
    }
}
