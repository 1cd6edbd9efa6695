package adapter;

import android.view.View;

/**
 * Makes and fills the view of one list row.
 */
public interface ItemHolder {
    View createView();

    void bind(int position, ListItem item);
}
