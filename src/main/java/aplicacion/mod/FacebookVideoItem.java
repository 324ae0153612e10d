package aplicacion.mod;

import radioinfolib.adapter.SimpleItemData;

/**
 * Embed card showing the page at the item's URL, as TwitterItem.
 */
public class FacebookVideoItem extends TwitterItem {

    /**
     * Adds nothing to TwitterItem; the item goes to its constructor unchanged.
     */
    public FacebookVideoItem(SimpleItemData item) {
        super(item);
    }
}
