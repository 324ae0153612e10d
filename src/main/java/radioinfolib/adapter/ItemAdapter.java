/*
 * Adapts a list of ListItem cards to a RecyclerView, where each card names its own layout. Every
 * position is its own view type, so onCreateViewHolder uses the type as an index to find the card
 * whose layout it inflates. A holder is reused only for the same position. onBindViewHolder stores
 * the card on the holder, so onViewRecycled unbinds that same card.
 */
package radioinfolib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items, each in the layout it names; the view type is the item's position.
 */
public class ItemAdapter<T extends ListItem> extends RecyclerView.Adapter<ItemAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        ListItem item;

        Holder(View view) {
            super(view);
        }
    }

    private List<T> items = new ArrayList<>();

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 3 gives type 3, which onCreateViewHolder then reads as
        // items.get(3).
        return position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(items.get(viewType).getLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item = items.get(position);
        holder.item.bind(holder.itemView);
    }

    @Override
    public void onViewRecycled(Holder holder) {
        holder.item.unbind();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
