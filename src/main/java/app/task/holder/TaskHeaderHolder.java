/*
 * Shows the task list's header row with four tappable areas, each opening TaskMineActivity with a
 * different "type" extra. The header holds no data: bind does nothing, and TaskHeaderData only
 * reports type 347, which the factory maps here. createView inflates the layout and then makes
 * this holder the click listener of the four areas.
 */
package app.task.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnelix.designer.R;
import com.galnelix.designer.tab.task.TaskMineActivity;

import adapter.ItemHolder;
import adapter.ListItem;

public class TaskHeaderHolder implements ItemHolder, View.OnClickListener {

	private Context mContext;
	private View mItemView;

	public TaskHeaderHolder(Context context) {

		mContext = context;
	}

	@Override
	public View createView() {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mItemView = inflater.inflate(R.layout.item_task_header, null, false);
		mItemView.setLayoutParams(params);
		// Listeners are attached once here, since bind leaves the view untouched.
		bindClickListeners();
		return mItemView;
	}

	@Override
	public void bind(int position, ListItem item) {

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(mContext, TaskMineActivity.class);
		// Areas map to type values as design 0, process 1, pass 2 and unused 3. Only these four
		// views get this listener, so one case always matches.
		switch (v.getId()) {
			case R.id.rl_task_design: {
				intent.putExtra("type", 0);
				break;
			}
			case R.id.rl_task_pass: {
				intent.putExtra("type", 2);
				break;
			}
			case R.id.rl_task_process: {
				intent.putExtra("type", 1);
				break;
			}
			case R.id.rl_task_unused: {
				intent.putExtra("type", 3);
				break;
			}
		}
		mContext.startActivity(intent);
	}

	private void bindClickListeners() {

		RelativeLayout design = mItemView.findViewById(R.id.rl_task_design);
		RelativeLayout process = mItemView.findViewById(R.id.rl_task_process);
		RelativeLayout pass = mItemView.findViewById(R.id.rl_task_pass);
		RelativeLayout unused = mItemView.findViewById(R.id.rl_task_unused);
		design.setOnClickListener(this);
		process.setOnClickListener(this);
		pass.setOnClickListener(this);
		unused.setOnClickListener(this);
	}

	public static class TaskHeaderData extends ListItem {

		public TaskHeaderData() {

		}

		@Override
		public int getType() {
			return 347;
		}
	}
}
