package api.encuestas.html.dom;

/**
 * What the HTML renderer needs to know about a tag: whether it is a block and how it displays.
 */
public class DomNode {
    /**
     * Every name has a space on both sides so es() matches only whole names: " p " is not found
     * inside " pre ".
     */
    private static final String BLOQUES = " p div h1 h2 h3 h4 h5 h6 ul ol li dl dt dd blockquote pre"
            + " table thead tbody tfoot tr section article aside nav header footer main figure"
            + " figcaption form fieldset address hr ";
    private final String nombre;

    public DomNode(String nombre) {
        this.nombre = nombre;
    }

    /**
     * True when nombre is one of the space-separated names. A list must begin and end with a
     * space.
     */
    private boolean es(String lista) {
        return lista.contains(" " + nombre + " ");
    }

    /**
     * Block-level tags; with raiz true the document roots html and body count as blocks too.
     */
    public boolean isBlock(boolean raiz) {
        return es(BLOQUES) || raiz && es(" html body ");
    }

    /**
     * Property 5 is the display: 0 hidden, 1206 media placeholder, 1207 drawing placeholder, 1
     * shown. Property 20 is 1114 for preformatted text. Anything else is 0.
     */
    public int getProperty(int id) {
        if (id == 5) {
            if (es(" script style head title meta link noscript template ")) return 0;
            if (es(" video object embed ")) return 1206;
            if (es(" canvas svg ")) return 1207;
            return 1;
        }
        return id == 20 && es(" pre textarea ") ? 1114 : 0;
    }
}
