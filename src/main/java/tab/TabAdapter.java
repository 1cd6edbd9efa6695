/*
 * Turns TabItem entries into plain TextViews for the tab bar. Each view shows the item's title,
 * with the item's normal or selected icon drawn above it.
 */
package tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Bottom tab bar items: an icon over a title; the icon changes with the selection.
 */
public class TabAdapter extends org.daldavex.tabview.widget.TabAdapter<TabItem> {

    private final Context context;

    public TabAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createView(ViewGroup parent, int position, int itemViewTye) {
        // Views are built from the constructor's context rather than from the parent's.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(11);
        return view;
    }

    @Override
    protected void setItemSelected(View view, int position, boolean selected) {
        // The icon goes in the top drawable slot at its intrinsic size, so it sits above the text;
        // the zeros leave the other slots empty.
        TabItem item = getItem(position);
        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, selected ? item.getSelectedIcon() : item.getNormalIcon(), 0, 0);
        view.setSelected(selected);
    }

    @Override
    protected void bindView(View convertView, int position) {
        ((TextView) convertView).setText(getItem(position).getTitle());
        // Binding always resets the item to the normal icon. It shows as selected only when
        // setItemSelected is later called with true.
        setItemSelected(convertView, position, false);
    }
}
