package componentes.esquema.modelo;

/**
 * An entry of an article's outline.
 */
public class OutlineItem {
}
