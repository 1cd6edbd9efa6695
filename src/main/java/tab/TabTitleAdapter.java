/*
 * Turns a list of title strings into TextViews for a tab strip. The selected title gets one colour
 * and the rest another.
 */
package tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Text tabs over a pager: the selected title takes the selected colour.
 */
public class TabTitleAdapter extends org.daldavex.tabview.widget.TabAdapter<String> {

    private final Context context;
    /**
     * The selected title is black and the others gray until the setters change them.
     */
    private int selectedTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;

    public TabTitleAdapter(Context context) {
        this.context = context;
    }

    /**
     * This affects only views coloured after the call. Tabs already shown keep their colour until
     * setItemSelected runs on them again.
     */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
    }

    public void setTitles(List<String> titles) {
        // The titles become the base adapter's items, which getItem(position) reads back in
        // bindView.
        setItems(titles);
    }

    @Override
    protected View createView(ViewGroup parent, int position, int itemViewTye) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // This is 16 dp of horizontal padding in pixels, for example 48 px on each side at a
        // density of 3.0. No vertical padding is added.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // The text is 15 sp, larger than the 11 sp used by the icon tabs.
        view.setTextSize(15);
        return view;
    }

    @Override
    protected void setItemSelected(View view, int position, boolean selected) {
        ((TextView) view).setTextColor(selected ? selectedTextColor : normalTextColor);
        view.setSelected(selected);
    }

    @Override
    protected void bindView(View convertView, int position) {
        ((TextView) convertView).setText(getItem(position));
        // Every bound title starts in the normal colour.
        setItemSelected(convertView, position, false);
    }
}
