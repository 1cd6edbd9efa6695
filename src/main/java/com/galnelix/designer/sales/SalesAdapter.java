/*
 * Flattens monthly sales into one RecyclerView list: buildItems turns each month into a header row
 * of view type 1 followed by a product row of type 0 per item, and every row carries its month's
 * timestamp, which SalesActivity reads for paging and refresh checks. Two months holding 2 and 1
 * items become five rows: header, product, product, header, product. The adapter renders the list
 * it was given without copying it, and product-row clicks are passed to an
 * AdapterView.OnItemClickListener using the row position stored as the view's tag.
 */
package com.galnelix.designer.sales;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Sales;

import java.util.ArrayList;
import java.util.List;

public class SalesAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<SalesRow> items;
    private AdapterView.OnItemClickListener itemClickListener;

    public SalesAdapter(List<SalesRow> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the view type, so month headers only show the month text.
        if (holder instanceof MonthViewHolder) {
            ((MonthViewHolder) holder).monthView.setText(items.get(position).getMonth());
        } else if (holder instanceof ProductViewHolder) {
            // The position tag is what onClick reads back; it is reset on every bind because
            // holders are recycled.
            holder.itemView.setTag(position);
            SalesRow sale = items.get(position);
            ((ProductViewHolder) holder).nameView.setText(sale.getProduct().getSubmit().getTitle());
            ((ProductViewHolder) holder).countView.setText("销量：" + sale.getNum());
            ((ProductViewHolder) holder).avatarView.setImageURI(sale.getProduct().getSubmit().getSubmitFiles().get(0).getUrl());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Type 1 means a month header; every other value gets the product layout, and only that
        // layout gets the click listener.
        if (viewType == 1) {
            View normal = li.inflate(R.layout.item_sales_title, null);
            holder = new MonthViewHolder(normal);
        } else {
            View normal = li.inflate(R.layout.item_sales_normal, null);
            normal.setOnClickListener(this);
            holder = new ProductViewHolder(normal);
        }
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Parent is null and id is 0, so listeners must rely on the position alone.
            itemClickListener.onItemClick(null, view, (Integer) view.getTag(), 0);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns a new list rather than touching the adapter's own one; the caller adds it to the
     * shared list.
     */
    public List<SalesRow> buildItems(List<Sales.Sale> sales) {
        List<SalesRow> items = new ArrayList<>();
        SalesRow row;
        for (Sales.Sale sale : sales) {
            row = new SalesRow();
            row.setViewType(1);
            row.setTimestamp(sale.getTimestamp());
            row.setMonth(sale.getMonth());
            items.add(row);
            for (Sales.Sale.SaleItem item : sale.getItems()) {
                row = new SalesRow(item);
                row.setViewType(0);
                row.setTimestamp(sale.getTimestamp());
                items.add(row);
            }
        }
        return items;
    }

    private static class MonthViewHolder extends RecyclerView.ViewHolder {
        private TextView monthView;

        public MonthViewHolder(View view) {
            super(view);
            monthView = view.findViewById(R.id.tv_sales_month);
        }
    }

    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private SimpleDraweeView avatarView;
        private TextView countView;

        public ProductViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_sales_avatar);
            nameView = view.findViewById(R.id.tv_sales_product_name);
            countView = view.findViewById(R.id.tv_sales_product_count);
        }
    }

    /**
     * Extends the sale item type so product rows keep their product and count; header rows made
     * with the empty constructor have neither and use only month and timestamp.
     */
    public static class SalesRow extends Sales.Sale.SaleItem {

        private int viewType;
        private long timestamp;
        private String month;

        public SalesRow() {
        }

        /**
         * Copies only product and count from the source item; view type and timestamp are set
         * afterwards by buildItems.
         */
        public SalesRow(Sales.Sale.SaleItem saleItem) {
            setProduct(saleItem.getProduct());
            setNum(saleItem.getNum());
        }

        public String getMonth() {
            return month;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getViewType() {
            return viewType;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

    }
}
