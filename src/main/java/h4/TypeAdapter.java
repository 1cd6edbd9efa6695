/*
 * Lists tags as padded TextViews, and a selected TypeBean shows with a check mark. The adapter
 * only reports clicks with the row's position and bean and never changes selection itself, so the
 * listener must update the bean and notify the adapter for the row to redraw.
 */
package h4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SubmitType;

import java.util.List;

/**
 * One row a tag; a selected tag shows in red. Clicks go to the TypeSelectListener.
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeHolder> {

    /**
     * The caller's list is kept as is, so changes the caller makes to its beans show after a
     * notify call.
     */
    private final List<SubmitType.TypeBean> types;
    private TypeSelectListener typeSelectListener;

    public TypeAdapter(List<SubmitType.TypeBean> types) {
        this.types = types;
    }

    public void setTypeSelectListener(TypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 16dp to pixels by screen density; for example, density 3 gives 48 pixels on
        // every side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {
        final SubmitType.TypeBean bean = types.get(position);
        holder.name.setText(bean.isSelected() ? "✓ " + bean.getName() : bean.getName());
        holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(),
                bean.isSelected() ? R.color.colorRed : R.color.colorTitle));
        // The click listener is set again at every bind because holders are reused for other
        // beans.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeSelectListener != null) {
                    // The position is read at click time, so it follows later inserts or removals.
                    // It is NO_POSITION (-1) if the row has already left the adapter.
                    typeSelectListener.onTypeClick(holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return types == null ? 0 : types.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TypeHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
