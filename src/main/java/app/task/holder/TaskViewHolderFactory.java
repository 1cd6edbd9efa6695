/*
 * Maps each list item type code to a new holder for the given context: 282 to TaskItemHolder, 130
 * to MineTaskHolder, 698 to PlaceholderHolder, 347 to TaskHeaderHolder and 565 to
 * TaskDividerHolder. Any other code yields null.
 */
package app.task.holder;

import android.content.Context;

import adapter.HolderFactory;
import adapter.ItemHolder;

public class TaskViewHolderFactory implements HolderFactory {

	private Context mContext;

	public TaskViewHolderFactory(Context context) {

		mContext = context;
	}

	@Override
	public ItemHolder create(int type) {

		switch (type) {
			case 282: {
				return new TaskItemHolder(mContext);
			}
			case 130: {
				return new MineTaskHolder(mContext);
			}
			case 698: {
				return new PlaceholderHolder(mContext);
			}
			case 347: {
				return new TaskHeaderHolder(mContext);
			}
			case 565: {
				return new TaskDividerHolder(mContext);
			}
			default: {
				return null;
			}
		}
	}
}
