/*
 * Binds a list of submission beans to RecyclerView item views and reports item taps.
 * onCreateViewHolder inflates item_submit, saves the parent's context, and makes this adapter the
 * click listener of each item view. onBindViewHolder fills in the title, latest status time,
 * creation date, description, joined tags and status name. It also stores the position as the
 * view's tag and loads the first file's URL into the cover through Fresco. onClick reads that
 * position back and forwards it to the listener set with setOnItemClickListener.
 */
package submitlist;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SubmitList;
import com.galnelix.designer._common.gson.SubmitStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tools.DensityUtil;

public class SubmitAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<SubmitList.SubmitBean> submitBeans;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder for the screen size, so binding
     * relies on a holder having been created first.
     */
    private Context context;

    public SubmitAdapter(List<SubmitList.SubmitBean> submitBeans) {
        this.submitBeans = submitBeans;
    }

    private String formatMonthDay(long mills) {
        return formatDate("MM月dd日", mills);
    }

    private String formatDate(String format, long mills) {
        // A new formatter is built for each call, using the China locale and the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        Date date = new Date(mills);
        return simpleDateFormat.format(date);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return submitBeans == null ? 0 : submitBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubmitViewHolder) {
            // onClick casts this tag back to Integer, so the tag must stay the adapter position.
            holder.itemView.setTag(position);
            SubmitList.SubmitBean submitBean = submitBeans.get(position);
            SubmitViewHolder viewHolder = (SubmitViewHolder) holder;
            viewHolder.getTitleView().setText(submitBean.getTitle());

            int hisSize = submitBean.getSubmitStatusHistories().size();
            // Shows the createdAt of the last status history entry, or the bean's own createdAt
            // when the history list is empty.
            long time = hisSize == 0 ? submitBean.getCreatedAt() : submitBean.getSubmitStatusHistories().get(hisSize - 1).getCreatedAt();
            viewHolder.getTimeView().setText(formatMonthDay(time));
            viewHolder.getSubmitTimeView().setText(formatDate("yyyy/MM/dd", submitBean.getCreatedAt()));
            viewHolder.getDescView().setText(submitBean.getDescription());

            // Each tag name is prefixed with 、 and the first separator is then cut off: names A
            // and B give 、A、B, then A、B; no tags leave an empty string.
            String tag = "";
            for (SubmitList.SubmitBean.SubmitTagsBean submitTag : submitBean.getSubmitTags()) {
                tag += "、" + submitTag.getTag().getName();
            }
            if (tag.length() > 0) {
                tag = tag.substring(1);
            }
            viewHolder.getTagView().setText(tag);
            viewHolder.getTypeView().setText(SubmitStatus.getName(submitBean.getStatus()));

            // The cover is decoded with the screen's pixel size as its resize target, not the
            // view's size.
            int width = DensityUtil.getScreenSize(context).x;
            int height = DensityUtil.getScreenSize(context).y;
            // Only the first submit file's URL is used; an empty file list makes get(0) throw.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(submitBean.getSubmitFiles().get(0).getUrl())
            ).setResizeOptions(new ResizeOptions(width, height))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(viewHolder.getCoverView().getController())
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true).build();
            viewHolder.getCoverView().setController(controller);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without a parent view group; this one adapter handles clicks for every item
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit, null);
        view.setOnClickListener(this);
        return new SubmitViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // No AdapterView is passed and the id is always 0; only the view and position carry
            // meaning.
            itemClickListener.onItemClick(null, v, (Integer) v.getTag(), 0);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up each child view once per inflated item.
     */
    private static class SubmitViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, timeView, typeView, submitTimeView, tagView, descView;
        private SimpleDraweeView coverView;

        public SubmitViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            typeView = itemView.findViewById(R.id.tv_type);
            submitTimeView = itemView.findViewById(R.id.tv_submit_time);
            tagView = itemView.findViewById(R.id.tv_submit_tag);
            descView = itemView.findViewById(R.id.tv_submit_desc);
            coverView = itemView.findViewById(R.id.iv_cover);
        }

        public SimpleDraweeView getCoverView() {
            return coverView;
        }

        public TextView getDescView() {
            return descView;
        }

        public TextView getTagView() {
            return tagView;
        }

        public TextView getSubmitTimeView() {
            return submitTimeView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getTypeView() {
            return typeView;
        }
    }
}
