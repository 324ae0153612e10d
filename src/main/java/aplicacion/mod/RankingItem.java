package aplicacion.mod;

import radioinfolib.model.FeedItem;

/**
 * A ranking entry, shown as a ContentCard of its "uno"/"noticias" item.
 */
public class RankingItem extends ContentCard {

    /**
     * Layout and binding come wholly from ContentCard; nothing is overridden here.
     */
    public RankingItem(FeedItem item) {
        super(item);
    }
}
