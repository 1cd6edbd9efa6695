/*
 * Hands row views to ItemHolder objects made by a HolderFactory. getItemViewType returns each
 * item's type, RecyclerView passes that type to onCreateViewHolder, and the factory makes the
 * matching ItemHolder. onBindViewHolder then forwards the position and item to that holder's bind.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.HolderFactory;
import adapter.ItemHolder;
import adapter.ListItem;

/**
 * A list of mixed rows: each row's holder comes from the factory by its ListItem.getType().
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private final HolderFactory factory;
    /**
     * The caller's list is held by reference, so callers change it and then notify the adapter.
     */
    private final List<ListItem> items;

    public TaskAdapter(HolderFactory factory, List<ListItem> items) {
        this.factory = factory;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = factory.create(viewType);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemHolder holder;

        ViewHolder(ItemHolder holder) {
            super(holder.createView());
            this.holder = holder;
        }
    }
}
