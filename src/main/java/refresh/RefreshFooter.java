package refresh;

import android.view.View;
import android.view.ViewGroup;

import com.galnelix.designer.widget.SpringView.widget.SpringView;

/**
 * SpringView header or footer of a row of dots, for pulls that load nothing more.
 */
public class RefreshFooter implements SpringView.DragHandler {

    private final int dots;

    public RefreshFooter(int dots) {
        this.dots = dots;
    }

    @Override
    public View getView(ViewGroup parent) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < dots; i++) text.append("● ");
        return RefreshHeader.label(parent, text.toString().trim());
    }
}
