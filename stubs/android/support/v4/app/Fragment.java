// Stand-in for the Android Support Library's Fragment: a piece of screen that a FragmentManager
// moves through its lifecycle and whose view it puts in a container of the host activity.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    // Lifecycle states: 0 none, 1 created, 2 view and activity created, 3 started, 4 resumed.
    int estado;
    boolean added;
    boolean hasMenu;
    int containerId;
    String tag;
    FragmentActivity activity;
    FragmentManager fm;
    FragmentManager hijos;
    View view;
    private Bundle arguments;

    public FragmentActivity getActivity() { return activity; }
    public Context getContext() { return activity; }
    /**
     * Before attach this throws NullPointerException, where the support library throws
     * IllegalStateException.
     */
    public Resources getResources() { return activity.getResources(); }
    public Bundle getArguments() { return arguments; }
    public void setArguments(Bundle args) { arguments = args; }
    public View getView() { return view; }
    public boolean isAdded() { return added; }
    public String getTag() { return tag; }
    public FragmentManager getFragmentManager() { return fm; }

    public FragmentManager getChildFragmentManager() {
        if (hijos == null) {
            hijos = new FragmentManager(null, this);
            hijos.estado = estado;
        }
        return hijos;
    }

    public void startActivity(Intent intent) { activity.startActivity(intent); }

    public void setHasOptionsMenu(boolean hasMenu) {
        // A fragment already on screen gets its menu built (or taken away) at once.
        if (this.hasMenu != hasMenu) {
            this.hasMenu = hasMenu;
            if (added) activity.invalidateOptionsMenu();
        }
    }

    public void onAttach(Context context) { }
    public void onCreate(Bundle savedInstanceState) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) { }
    public void onActivityCreated(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroyView() { }
    public void onDestroy() { }
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    public void onPrepareOptionsMenu(Menu menu) { }
    public boolean onOptionsItemSelected(MenuItem item) { return false; }

    // Steps up or down one state at a time, calling the callbacks in the support library's order;
    // child fragments follow after each step up and before each step down.
    void mover(int destino) {
        while (estado < destino) {
            estado++;
            if (estado == 1) {
                onAttach(activity);
                // No state is ever saved, so the Bundle is always null, unlike the support library
                // after a recreation.
                onCreate(null);
            } else if (estado == 2) {
                crearVista();
            } else if (estado == 3) {
                iniciar();
            } else {
                onResume();
            }
            if (hijos != null) hijos.mover(estado);
        }
        while (estado > destino) {
            if (hijos != null) hijos.mover(estado - 1);
            if (estado == 4) {
                onPause();
            } else if (estado == 3) {
                onStop();
            } else if (estado == 2) {
                destruirVista();
            } else {
                onDestroy();
            }
            estado--;
        }
    }

    // Builds the view and puts it in its container before onViewCreated.
    void crearVista() {
        ViewGroup contenedor = fm.contenedor(containerId);
        view = onCreateView(activity.getLayoutInflater(), contenedor, null);
        if (view != null) {
            if (contenedor != null) contenedor.addView(view);
            onViewCreated(view, null);
        }
        onActivityCreated(null);
    }

    void iniciar() { onStart(); }

    // Takes the view out of its container.
    void destruirVista() {
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
