package aplicacion.noticias;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen, opened under this name.
 */
public class NoticiasFragment extends ModuleFragment {
}
