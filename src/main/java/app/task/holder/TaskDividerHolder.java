/*
 * Renders a section divider row. DividerData carries a title, background color, text color and
 * text size, and bind copies them onto the title text and the divider layout. DividerData reports
 * type 565, which the factory maps to this holder, and createView must run before bind fills the
 * views.
 */
package app.task.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.designer.R;

import adapter.ItemHolder;
import adapter.ListItem;

public class TaskDividerHolder implements ItemHolder, View.OnClickListener {

	private Context mContext;
	private View mItemView;
	private RelativeLayout divider;
	private TextView title;

	public TaskDividerHolder(Context context) {

		mContext = context;
	}

	@Override
	public View createView() {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mItemView = inflater.inflate(R.layout.item_task_divider, null, false);
		mItemView.setLayoutParams(params);
		divider = mItemView.findViewById(R.id.rl_task_divider);
		title = mItemView.findViewById(R.id.tv_task_divider_title);
		return mItemView;
	}

	@Override
	public void bind(int position, ListItem item) {

		if (item instanceof DividerData) {

			DividerData data = (DividerData) item;

			// A null title skips all text styling, so the text, size and color from any earlier
			// bind stay in place, while the background is still updated.
			if (data.getTitle() != null) {
				int paddingLeft = title.getPaddingLeft();
				int paddingRight = title.getPaddingRight();
				title.setText(data.getTitle());
				title.setTextSize(data.getTextSize());
				title.setTextColor(data.getTextColor());
				// Vertical padding is half the left padding, or zero for an empty title. With a
				// left padding of 20 pixels, a non-empty title gets 10 above and 10 below.
				title.setPadding(
					paddingLeft, (data.getTitle().equals("") ? 0 : paddingLeft/2), paddingRight, (data.getTitle().equals("") ? 0 : paddingLeft/2));
			}

			divider.setBackgroundColor(data.getBackgroundColor());
		}
	}

	@Override
	public void onClick(View v) {

	}

	public static class DividerData extends ListItem {

		private int backgroundColor = Color.WHITE;
		private String title;
		/**
		 * Text color and size stay 0 unless their setters are called before bind.
		 */
		private int textColor;
		private int textSize;

		public DividerData(String title, int backgroundColor){

			this.title = title;
			this.backgroundColor = backgroundColor;
		}

		public int getBackgroundColor() {
			return backgroundColor;
		}

		public String getTitle() {
			return title;
		}

		@Override
		public int getType() {
			return 565;
		}

		public int getTextColor() {
			return textColor;
		}

		public int getTextSize() {
			return textSize;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}
	}
}
