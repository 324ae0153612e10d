// Stand-in for the Android Support Library's FragmentManager: runs committed transactions on the
// main looper, keeps the back stack and moves its fragments along with its host.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    // The fragment owning this manager as its child manager, or null for the activity's.
    private final Fragment padre;
    // Fragments added or detached, in the order they were added.
    final List<Fragment> lista = new ArrayList<>();
    private final List<FragmentTransaction> pendientes = new ArrayList<>();
    private final List<FragmentTransaction> pila = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    int estado;

    FragmentManager(FragmentActivity activity, Fragment padre) {
        this.activity = activity;
        this.padre = padre;
    }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    /**
     * Searches from the oldest, and only fragments still in the list; the support library searches
     * the newest first and also removed fragments kept on the back stack.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : lista) if (tag != null && tag.equals(f.tag)) return f;
        return null;
    }

    public int getBackStackEntryCount() { return pila.size(); }

    public void popBackStack() { handler.post(this::sacar); }

    public boolean executePendingTransactions() {
        boolean hubo = !pendientes.isEmpty();
        while (!pendientes.isEmpty()) ejecutar(pendientes.remove(0));
        return hubo;
    }

    void encolar(FragmentTransaction t) {
        pendientes.add(t);
        handler.post(this::executePendingTransactions);
    }

    // Container views are looked up in the activity, or in the parent fragment's view.
    ViewGroup contenedor(int id) {
        if (id == 0) return null;
        if (padre == null) return (ViewGroup) activity.findViewById(id);
        return padre.getView() == null ? null : (ViewGroup) padre.getView().findViewById(id);
    }

    // A child manager's host is its parent fragment's activity, known once that one is attached.
    private FragmentActivity actividad() { return padre == null ? activity : padre.activity; }

    void mover(int nuevo) {
        estado = nuevo;
        for (Fragment f : new ArrayList<>(lista)) f.mover(f.added ? nuevo : Math.min(nuevo, 1));
    }

    private void ejecutar(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.ops) {
            if (op.cmd == FragmentTransaction.REPLACE) {
                // Everything shown in the same container goes first.
                for (Fragment f : new ArrayList<>(lista)) {
                    if (f.added && f != op.fragment && f.containerId == op.fragment.containerId) hacer(t, FragmentTransaction.REMOVE, f);
                }
                hacer(t, FragmentTransaction.ADD, op.fragment);
            } else {
                hacer(t, op.cmd, op.fragment);
            }
        }
        if (t.pila) pila.add(t);
        actualizarMenu(t);
    }

    private void hacer(FragmentTransaction t, int cmd, Fragment f) {
        t.hechos.add(new FragmentTransaction.Op(cmd, f));
        aplicar(cmd, f, t.pila);
    }

    // A fragment removed by a transaction on the back stack keeps its state created to come back.
    private void aplicar(int cmd, Fragment f, boolean guardar) {
        f.fm = this;
        f.activity = actividad();
        if (cmd == FragmentTransaction.ADD) {
            if (!lista.contains(f)) lista.add(f);
            f.added = true;
            f.mover(estado);
        } else if (cmd == FragmentTransaction.REMOVE) {
            if (!lista.remove(f)) return;
            f.added = false;
            f.mover(guardar ? 1 : 0);
        } else if (cmd == FragmentTransaction.ATTACH) {
            f.added = true;
            f.mover(estado);
        } else {
            f.added = false;
            f.mover(Math.min(estado, 1));
        }
    }

    private void actualizarMenu(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.hechos) {
            if (op.fragment.hasMenu) {
                actividad().invalidateOptionsMenu();
                return;
            }
        }
    }

    // Undoes the newest back stack transaction; false when the stack is empty.
    boolean sacar() {
        executePendingTransactions();
        if (pila.isEmpty()) return false;
        FragmentTransaction t = pila.remove(pila.size() - 1);
        for (int i = t.hechos.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = t.hechos.get(i);
            aplicar(-op.cmd, op.fragment, false);
        }
        actualizarMenu(t);
        return true;
    }

    // Added fragments that asked for an options menu, each followed by its children's.
    List<Fragment> conMenu(List<Fragment> salida) {
        for (Fragment f : lista) {
            if (!f.added) continue;
            if (f.hasMenu) salida.add(f);
            if (f.hijos != null) f.hijos.conMenu(salida);
        }
        return salida;
    }
}
