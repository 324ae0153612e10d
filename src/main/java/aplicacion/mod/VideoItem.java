package aplicacion.mod;

import radioinfolib.model.FeedItem;

/**
 * A video, shown as a ContentCard of its "lista"/"videos" or "uno"/"noticias" item.
 */
public class VideoItem extends ContentCard {

    public VideoItem(FeedItem item) {
        super(item);
    }
}
