package aplicacion.mod;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import radioinfolib.model.Post;

/**
 * Front pages in a row; one with an id opens its article, any other its url.
 */
public class TapasAdapter extends HorizontalNewsAdapter {

    public TapasAdapter(List<Post> posts) {
        super(posts);
    }

    @Override
    void open(View v, Post post) {
        // A front page without an id has no article to open, so its url goes to whatever app
        // handles it.
        if (post.id != null) {
            super.open(v, post);
        } else {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.url)));
        }
    }
}
