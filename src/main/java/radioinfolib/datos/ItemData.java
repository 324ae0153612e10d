/*
 * The same text and colour pair as SimpleItemData, under this package's name.
 */
package radioinfolib.datos;

import radioinfolib.adapter.SimpleItemData;

public class ItemData extends SimpleItemData {

    public ItemData(String text, String color) {
        super(text, color);
    }
}
