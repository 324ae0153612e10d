package aplicacion.mod;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.turadioinfo.app251538manantialfm.R;

import radioinfolib.adapter.SimpleItemData;
import radioinfolib.model.ListItem;

/**
 * Embed card across the whole list: the page at the item's URL (text) in a WebView.
 */
public class TwitterItem implements ListItem {
    private final SimpleItemData item;

    public TwitterItem(SimpleItemData item) {
        this.item = item;
    }

    @Override
    public int getLayout() {
        return R.layout.embed_web;
    }

    /**
     * The list must use a StaggeredGridLayoutManager, or the cast of the layout params fails. Full
     * span stretches the card across every column.
     */
    @Override
    public void bind(View view) {
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        WebView web = (WebView) view;
        // the embed pages draw with scripts; their links and redirects stay in the card
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // The item's text holds the URL here, not a caption.
        web.loadUrl(item.text);
    }

    @Override
    public void unbind() {
    }
}
