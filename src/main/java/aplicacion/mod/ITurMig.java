package aplicacion.mod;

import componentes.galerias.modelo.GalleryItem;

import java.util.ArrayList;
import java.util.List;

import radioinfolib.model.ListItem;

/**
 * Embeds and gallery entries collected while an article's HTML is rendered.
 */
public class ITurMig {
    /**
     * Static and shared: HtmlVista.render clears both lists when it starts.
     */
    public static List<ListItem> embeds = new ArrayList<>();
    public static List<GalleryItem> galleryItems = new ArrayList<>();
}
