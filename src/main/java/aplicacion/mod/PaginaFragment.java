package aplicacion.mod;

/**
 * A station page {"titulo", "cuerpo"} at its "ids" argument, shown like an article.
 */
public class PaginaFragment extends NewsFragment {
}
