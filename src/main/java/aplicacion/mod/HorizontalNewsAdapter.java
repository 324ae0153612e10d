/*
 * RecyclerView adapter over a list of posts. Each row inflates a_post and fills its title and
 * image, and a tap forwards a new NewsFragment for that post to the hosting TuRadioInfo activity.
 * The list is kept as passed in, so later changes to it appear only after the owner notifies the
 * adapter.
 */
package aplicacion.mod;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.FragmentBridge;

import aplicacion.TuRadioInfo;

import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import java.util.List;

import radioinfolib.model.Post;

/**
 * A row of small post cards (image and title); a tap opens the news article of the post.
 */
public class HorizontalNewsAdapter extends RecyclerView.Adapter<HorizontalNewsAdapter.Holder> {

    /**
     * A plain holder; views are looked up by id on each bind instead of being cached here.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private final List<Post> posts;

    public HorizontalNewsAdapter(List<Post> posts) {
        this.posts = posts;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a_post, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Post post = posts.get(position);
        ((TextView) holder.itemView.findViewById(R.id.titulo)).setText(post.titulo);
        Picasso.get().load(post.imagen).placeholder(R.drawable.defa).error(R.drawable.ierror).into((ImageView) holder.itemView.findViewById(R.id.imagen));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(v, post);
            }
        });
    }

    void open(View v, Post post) {
        // The article address is "/noticias/id-" plus the post id, so id 42 gives
        // "/noticias/id-42". The cast requires the card's context to be the TuRadioInfo activity.
        new FragmentBridge((TuRadioInfo) v.getContext()).forwardFragment(new NewsFragment(), "/noticias/id-" + post.id, true);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
