package componentes.programacion;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen, opened under this name.
 */
public class ProgramacionFragment extends ModuleFragment {
}
