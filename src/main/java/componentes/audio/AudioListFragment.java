package componentes.audio;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen, opened under this name.
 */
public class AudioListFragment extends ModuleFragment {
}
