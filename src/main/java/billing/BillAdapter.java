/*
 * Inflates one item_bill row per bill and fills five text views from its Bill.BillBean. The
 * adapter itself is the click listener of every row view. onBindViewHolder stores the row's
 * position in the view's tag, and onClick reads it back and passes it to the listener given to
 * setItemClickListener. Without that listener, taps do nothing.
 */
package billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Bill;
import com.galnelix.designer._common.gson.BillType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row a bill: product title, amount, kind, time and pay status; a tap reports the position.
 */
public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillHolder> implements View.OnClickListener {

    private final List<Bill.BillBean> bills;
    private AdapterView.OnItemClickListener itemClickListener;

    public BillAdapter(List<Bill.BillBean> bills) {
        this.bills = bills;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        // One listener serves all rows and is set once per view at creation; the position comes
        // from the tag.
        view.setOnClickListener(this);
        return new BillHolder(view);
    }

    @Override
    public void onBindViewHolder(BillHolder holder, int position) {
        Bill.BillBean bill = bills.get(position);
        // Rewritten on every bind because a recycled view moves to other positions; onClick casts
        // it back to Integer.
        holder.itemView.setTag(position);
        holder.titleView.setText(bill.getSubmitProduct().getSubmit().getTitle());
        // A plus sign is prefixed to whatever getMoney returns.
        holder.moneyView.setText("+" + bill.getMoney());
        holder.typeView.setText(BillType.getName(bill.getType()));
        // createdAt is read as epoch milliseconds and formatted in the device's default time zone,
        // with two spaces between date and time.
        holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA).format(new Date(bill.getCreatedAt())));
        holder.hintView.setText(bill.getPayStatusName());
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // No AdapterView exists here, so the parent is passed as null and the id is always 0.
            itemClickListener.onItemClick(null, view, (Integer) view.getTag(), 0);
        }
    }

    static class BillHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView moneyView;
        final TextView typeView;
        final TextView timeView;
        final TextView hintView;

        BillHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            moneyView = view.findViewById(R.id.tv_money);
            typeView = view.findViewById(R.id.tv_type);
            timeView = view.findViewById(R.id.tv_time);
            hintView = view.findViewById(R.id.tv_hint);
        }
    }
}
