/*
 * Builds the centred text label that this header and the package's two footers all display, so the
 * three share one look.
 */
package refresh;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelix.designer.widget.SpringView.widget.SpringView;

/**
 * SpringView header shown while the list refreshes.
 */
public class RefreshHeader implements SpringView.DragHandler {

    @Override
    public View getView(ViewGroup parent) {
        return label(parent, "正在刷新…");
    }

    static TextView label(ViewGroup parent, CharSequence text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // This is 12 dp of vertical padding in pixels: at a density of 2.0 it is 24 px above and
        // below, and the cast drops any fraction.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
