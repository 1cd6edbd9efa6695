/*
 * Binds one TaskMine.TaskInfo list item to a row showing the task title and its formatted
 * deadline, marks the row as expired once the deadline has passed, and opens TaskDescActivity on
 * tap. createView must run before bind, since bind writes into the views it looks up, and bind
 * must run before onClick, which reads the stored item, position and expired flag.
 */
package app.task.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.TaskMine;
import com.galnelix.designer.tab.task.TaskDescActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import adapter.ItemHolder;
import adapter.ListItem;

public class MineTaskHolder implements ItemHolder, View.OnClickListener {

	private Context mContext;
	private TaskMine.TaskInfo info;
	private int position;
	private TextView nameView;
	private TextView endTimeView;
	private ImageView overIcon;
	private View itemView;
	private boolean over;

	public MineTaskHolder(Context context) {

		mContext = context;
	}

	@Override
	public View createView() {

		itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task_mine, null, false);
		itemView.setOnClickListener(this);
		nameView = itemView.findViewById(R.id.tv_task_name);
		endTimeView = itemView.findViewById(R.id.tv_task_end_time);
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

		if (item instanceof TaskMine.TaskInfo) {
			this.position = position;
			info = ((TaskMine.TaskInfo) item);
			// An item without a task still replaces the stored position and info, but the views
			// and the over flag keep what the previous bind set.
			if(info.getTask() == null) return;
			String name = info.getTask().getTitle();
			String endTime = "截止时间" + "  " + new SimpleDateFormat("yyyy/MM/dd  HH:mm",
				Locale.CHINA).format(new Date(info.getTask().getDeadline()));
			getNameView().setText(name);
			getEndTimeView().setText(endTime);
			// The deadline is compared in epoch milliseconds against the current clock, and the
			// flag set here is the one onClick passes as the "over" extra.
			if (info.getTask().getDeadline() < System.currentTimeMillis()) {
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

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(mContext, TaskDescActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("id", info.getTaskId());
		intent.putExtra("over", over);
		mContext.startActivity(intent);
	}

}
