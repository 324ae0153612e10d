package radioinfolib.adapter;

/**
 * A text and its colour (a colour string such as "#CC0000").
 */
public class SimpleItemData {
    /**
     * Public and mutable; the cards read these fields directly.
     */
    public String text, color;

    public SimpleItemData(String text, String color) {
        this.text = text;
        this.color = color;
    }
}
