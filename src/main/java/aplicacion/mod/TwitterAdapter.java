package aplicacion.mod;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import radioinfolib.model.Post;

/**
 * Tweets in a row; a tap opens the tweet's url.
 */
public class TwitterAdapter extends HorizontalNewsAdapter {

    public TwitterAdapter(List<Post> posts) {
        super(posts);
    }

    @Override
    void open(View v, Post post) {
        // Every tweet goes to the system viewer for its url; the id is never looked at.
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.url)));
    }
}
