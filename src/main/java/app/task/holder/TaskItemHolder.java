/*
 * Binds one Task.TaskInfo item to a row showing its title, its deadline, how many copies the task
 * allows and how many remain, a progress bar of the claimed share, and an expired marker.
 * createView must run before bind because bind writes into the views it looks up. onClick reads
 * the item, position and expired flag stored by the last bind to open TaskDescActivity.
 */
package app.task.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Task;
import com.galnelix.designer.tab.task.TaskDescActivity;
import com.galnelix.designer.widget.ParallelogramProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import adapter.ItemHolder;
import adapter.ListItem;

public class TaskItemHolder implements ItemHolder, View.OnClickListener {

	private Context mContext;
	private Task.TaskInfo info;
	private int position;
	private TextView nameView;
	private TextView endTimeView;
	private ParallelogramProgress progressBar;
	private TextView totalCountView;
	private TextView restCountView;
	private ImageView overIcon;
	private View itemView;
	private boolean over;

	public TaskItemHolder(Context context) {

		mContext = context;
	}

	@Override
	public View createView() {

		itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task, null, false);
		itemView.setOnClickListener(this);
		nameView = itemView.findViewById(R.id.tv_task_name);
		endTimeView = itemView.findViewById(R.id.tv_task_end_time);
		progressBar = itemView.findViewById(R.id.progress_task);
		totalCountView = itemView.findViewById(R.id.tv_task_total_count);
		restCountView = itemView.findViewById(R.id.tv_task_rest_count);
		overIcon = itemView.findViewById(R.id.iv_task_over);
		return itemView;
	}


	private TextView getEndTimeView() {

		return endTimeView;
	}

	private TextView getNameView() {

		return nameView;
	}


	@Override
	public void bind(int position, ListItem item) {

		if (item instanceof Task.TaskInfo) {
			this.position = position;
			info = ((Task.TaskInfo) item);
			String name = info.getTitle();
			// The deadline, in epoch milliseconds, is formatted in the China locale after a fixed
			// label and two spaces.
			String endTime = "截止时间" + "  " + new SimpleDateFormat("yyyy/MM/dd  HH:mm",
				Locale.CHINA).format(new Date(info.getDeadline()));
			getNameView().setText(name);
			getEndTimeView().setText(endTime);
			int total = info.getHeadCount();
			int rest = info.getHeadRestCount();
			// The bar shows the claimed fraction. With a total of 10 and 4 remaining it is 1 - 0.4
			// = 0.6, and with all 10 remaining it is 0, which the next step raises to 0.01.
			float progress = 1 - ((float) rest) / total;
			// The bar never shows empty. If rest exceeds total, or total is 0 with rest above 0,
			// the value drops below 0.01, and 0 of 0 gives NaN; either is raised to 0.01.
			progress = progress < 0.01f || Float.isNaN(progress) ? 0.01f : progress;
			String totalString = "该任务限量 " + total + " 份";
			String restString = "剩余可领取 " + rest + " 份";
			getTotalCountView().setText(totalString);
			getRestCountView().setText(restString);
			getProgressBar().setPercent(progress);
			// An expired task shows the over icon and the selected background. Otherwise both are
			// reset, which a row needs when an earlier bind had marked it expired.
			if (info.getDeadline() < System.currentTimeMillis()) {
				over = true;
				overIcon.setVisibility(View.VISIBLE);
				itemView.setBackgroundResource(R.drawable.selector_item_selected_bg);
			} else {
				over = false;
				overIcon.setVisibility(View.GONE);
				itemView.setBackgroundResource(R.drawable.selector_item_bg);
			}

		}
	}

	public ParallelogramProgress getProgressBar() {

		return progressBar;
	}

	public TextView getRestCountView() {

		return restCountView;
	}

	public TextView getTotalCountView() {

		return totalCountView;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(mContext, TaskDescActivity.class);
		intent.putExtra("position", position);
		// The extras carry the position and id from the last bind, and before any bind info is
		// still null.
		intent.putExtra("id", info.getId());
		intent.putExtra("over", over);
		mContext.startActivity(intent);
	}

}
