/*
 * Offers FeedItem's two constructors under this package. The short form leaves category, color and
 * video null, while the long form sets all nine fields.
 */
package radioinfolib.adapter;

import radioinfolib.model.FeedItem;

public class ItemData extends FeedItem {

    public ItemData(String mode, String type, String source, String content, String detail, String extra) {
        super(mode, type, source, content, detail, extra);
    }

    public ItemData(String mode, String type, String source, String content, String detail, String extra, String category, String color, String video) {
        super(mode, type, source, content, detail, extra, category, color, video);
    }
}
