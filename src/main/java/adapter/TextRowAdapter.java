/*
 * Shows a list of char sequences as one TextView per row, built in code rather than inflated from
 * a layout. Text size, an optional colour and per-position gravity are kept in fields and read on
 * every getView, so they reach rows bound after the change. setData swaps the list and notifies
 * the host view; the style setters do not notify.
 */
package adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of text for sheets and dialogs: one TextView a row, centred unless a row's gravity is set.
 */
public class TextRowAdapter extends BaseAdapter {

    private final Context context;
    private List<CharSequence> items;
    /**
     * Keyed by row position, not by item, and kept across setData, so a gravity set for position 2
     * still applies to whatever sits at position 2 later.
     */
    private final SparseIntArray gravities = new SparseIntArray();
    private float textSize = 16;
    /**
     * Boxed so that null keeps the TextView's own default colour.
     */
    private Integer textColor;

    public TextRowAdapter(Context context, List<CharSequence> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<CharSequence> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setGravity(int position, int gravity) {
        gravities.put(position, gravity);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when it is already a TextView; anything else is dropped and
        // a new one made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 14 dp in pixels for the current density, e.g. 28 px at density 2.0, recomputed on each
        // call.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(gravities.get(position, Gravity.CENTER));
        // The size is in sp and defaults to 16.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (textColor != null) view.setTextColor(textColor);
        view.setText(items.get(position));
        return view;
    }
}
