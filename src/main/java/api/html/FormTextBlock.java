package api.html;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Text run of a tweet or form; shown like TextBlock.
 */
@SuppressLint("ViewConstructor")
class FormTextBlock extends TextBlock {

    /**
     * All behaviour comes from TextBlock; blockSeen decides whether this run starts a view of its
     * own.
     */
    FormTextBlock(Context context, HtmlElement element, String text, boolean blockSeen) {
        super(context, element, text, blockSeen);
    }
}
