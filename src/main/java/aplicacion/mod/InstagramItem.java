package aplicacion.mod;

import radioinfolib.adapter.SimpleItemData;

/**
 * Embed card showing the page at the item's URL, as TwitterItem.
 */
public class InstagramItem extends TwitterItem {

    /**
     * Adds nothing to TwitterItem; the item goes to its constructor unchanged.
     */
    public InstagramItem(SimpleItemData item) {
        super(item);
    }
}
