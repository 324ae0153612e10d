package componentes.interfaces;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen, opened under this name.
 */
public class RadiosListFragment extends ModuleFragment {
}
