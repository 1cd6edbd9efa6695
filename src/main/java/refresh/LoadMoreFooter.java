package refresh;

import android.view.View;
import android.view.ViewGroup;

import com.galnelix.designer.widget.SpringView.widget.SpringView;

/**
 * SpringView footer shown while the next page loads.
 */
public class LoadMoreFooter implements SpringView.DragHandler {

    @Override
    public View getView(ViewGroup parent) {
        return RefreshHeader.label(parent, "正在加载…");
    }
}
