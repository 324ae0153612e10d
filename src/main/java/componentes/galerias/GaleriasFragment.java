package componentes.galerias;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen, opened under this name.
 */
public class GaleriasFragment extends ModuleFragment {
}
