package listener;

import android.view.View;

/**
 * Told of a tap on an item of a TabView.
 */
public interface TabClickListener {
    void onItemClick(View view, int position);
}
