package aplicacion.mod;

import radioinfolib.adapter.SimpleItemData;

/**
 * Embed card showing the page at the item's URL, as TwitterItem.
 */
public class FacebookPostItem extends TwitterItem {

    /**
     * Adds nothing to TwitterItem; the item goes to its constructor unchanged.
     */
    public FacebookPostItem(SimpleItemData item) {
        super(item);
    }
}
