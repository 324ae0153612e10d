/*
 * Holds the strings of one feed card in public fields. The nine-argument constructor first runs
 * the six-argument one, then sets category, color and video. With the shorter constructor those
 * three fields stay null.
 */
package radioinfolib.model;

/**
 * Data of one feed card; ContentCard picks its layout by mode and type.
 */
public class FeedItem {
    public String mode, type, source, content, detail, extra, category, color, video;

    public FeedItem(String mode, String type, String source, String content, String detail, String extra) {
        this.mode = mode;
        this.type = type;
        this.source = source;
        this.content = content;
        this.detail = detail;
        this.extra = extra;
    }

    public FeedItem(String mode, String type, String source, String content, String detail, String extra, String category, String color, String video) {
        this(mode, type, source, content, detail, extra);
        this.category = category;
        this.color = color;
        this.video = video;
    }
}
