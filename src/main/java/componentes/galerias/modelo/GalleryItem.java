package componentes.galerias.modelo;

/**
 * One gallery entry of an article: its type ("t" for text) and text.
 */
public class GalleryItem {

    /**
     * Each field stays null until its setter runs.
     */
    private String type;
    private String text;

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
