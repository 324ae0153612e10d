package componentes.videos;

import componentes.pantallas.ModuleFragment;

/**
 * The module screen, opened under this name.
 */
public class VideosFragment extends ModuleFragment {
}
