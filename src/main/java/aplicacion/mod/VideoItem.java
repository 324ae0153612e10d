package aplicacion.mod;

import android.view.View;
import android.webkit.URLUtil;

import radioinfolib.model.FeedItem;

/**
 * A video, shown as a ContentCard of its "lista"/"videos" or "uno"/"noticias" item; a news-shaped
 * item carries the video's address in its video field, and a tap plays it.
 */
public class VideoItem extends ContentCard {

    private final FeedItem item;

    public VideoItem(FeedItem item) {
        super(item);
        this.item = item;
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        // Only news-shaped items get a tap to play, and only for an http or https address. A null
        // or empty video field gets none.
        if (item.type.equals("noticias") && URLUtil.isNetworkUrl(item.video)) {
            view.setOnClickListener(play(item.video));
        }
    }
}
