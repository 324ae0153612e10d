// Stand-in for the Android Support Library's FragmentTransaction: records operations and hands
// them to its FragmentManager, which runs them on the main looper.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    // Operation codes: a reversed operation is the same code negated.
    static final int ADD = 1, REMOVE = -1, ATTACH = 2, DETACH = -2, REPLACE = 3;

    static class Op {
        final int cmd;
        final Fragment fragment;
        Op(int cmd, Fragment fragment) { this.cmd = cmd; this.fragment = fragment; }
    }

    final FragmentManager fm;
    final List<Op> ops = new ArrayList<>();
    // The add/remove/attach/detach steps actually done, undone in reverse when popped.
    final List<Op> hechos = new ArrayList<>();
    boolean pila;

    FragmentTransaction(FragmentManager fm) { this.fm = fm; }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        fragment.containerId = containerId;
        fragment.tag = tag;
        ops.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) { ops.add(new Op(REMOVE, fragment)); return this; }
    public FragmentTransaction detach(Fragment fragment) { ops.add(new Op(DETACH, fragment)); return this; }
    public FragmentTransaction attach(Fragment fragment) { ops.add(new Op(ATTACH, fragment)); return this; }

    public FragmentTransaction addToBackStack(String name) { pila = true; return this; }

    // Operations always run in the order given here.
    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) { return this; }

    /**
     * Commit never throws here, not after state is saved nor on a second call, unlike the support
     * library.
     */
    public void commit() { fm.encolar(this); }

    public void commitAllowingStateLoss() { fm.encolar(this); }
}
