package org.daldavex.tabview.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>used to connect tab views and actual data</p>
 */
public abstract class TabAdapter<T> {

    /**
     * data items,it mainly been use to get item's count(see{@link #getCount()}) and item(see{@link #getItem(int)})
     */
    private List<T> items;
    private DataObserver observer;
    /**
     * item count,in most time,it is the same as {@code items.size()};but sometimes it may be not
     */
    private int count;

    /**
     * to get tab view count
     *
     * @return tab item count
     */
    public int getCount() {
        // items must be set first; this reads the list directly, with no null check.
        return items.size();
    }

    /**
     * to get tab item given a specific index
     *
     * @param index indicate which item want to be got;value should between 0(include) and {@link #getCount()}(exclude)
     * @return the target item
     */
    public T getItem(int index) {
        // Returns null, rather than throwing, for negative or too-large indexes and when no items
        // are set.
        if ((index < 0) || (items == null) || (items.size() < index + 1)) return null;
        return items.get(index);
    }

    /**
     * should override by user if needed
     *
     * @return item's view type
     */
    public int getItemViewType(int position) {
        // By default every item shares the single view type 0.
        return 0;
    }

    /**
     * should invoke after data been changed,notify adapter to refresh
     * it will also update {@link #count} and notify the observer to update
     */
    public void notifyDataChanged() {
        // count is refreshed before notifying, so the observer sees the new count.
        count = getCount();
        if (observer != null) {
            observer.onDataChanged();
        }
    }

    /**
     * it will be used to create tab-view
     *
     * @param parent      view group,it may be required when inflate views
     * @param position    item's index
     * @param itemViewTye item's view type;see {@link #getItemViewType(int)}
     * @return item view
     */
    protected abstract View createView(ViewGroup parent, int position, int itemViewTye);

    /**
     * when view been selected or unselected,this will invoke
     *
     * @param view     item view
     * @param position item position
     * @param selected item is selected or not
     */
    protected abstract void setItemSelected(View view, int position, boolean selected);

    /**
     * to bind data
     *
     * @param convertView item view
     * @param position    item position
     */
    protected abstract void bindView(View convertView, int position);

    /**
     * to get overlay view,if there is
     *
     * @param underlyingView real card view,which was created by {@link #createView(ViewGroup, int, int)}
     * @return overlay view
     */
    protected View getOverlayView(View underlyingView) {
        // null means the item has no overlay.
        return null;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // The observer is not notified here; call notifyDataChanged() to refresh the tab views.
        count = getCount();
    }

    /**
     * Only one observer is held; setting another replaces it.
     */
    public void setObserver(DataObserver dataObserver) {
        observer = dataObserver;
    }
}
