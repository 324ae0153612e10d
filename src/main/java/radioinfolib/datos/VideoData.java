/*
 * A FeedItem built through the six-field constructor, so its category, color and video stay null.
 */
package radioinfolib.datos;

import radioinfolib.model.FeedItem;

public class VideoData extends FeedItem {

    public VideoData(String mode, String type, String source, String content, String detail, String extra) {
        super(mode, type, source, content, detail, extra);
    }
}
