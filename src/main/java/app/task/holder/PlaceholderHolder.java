/*
 * Supplies a fixed-height empty-state row. bind does nothing, so every placeholder looks the same.
 * PlaceholderData reports type 698, which the factory maps back to this holder.
 */
package app.task.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnelix.designer.R;

import adapter.ItemHolder;
import adapter.ListItem;

public class PlaceholderHolder implements ItemHolder {

	private Context mContext;
	private View mItemView;

	public PlaceholderHolder(Context context) {

		mContext = context;
	}

	@Override
	public View createView() {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		mItemView = inflater.inflate(R.layout.place_holder_nothing, null, false);
		// Converts 400dp to pixels for the screen density, for example 800 pixels at density 2.0.
		// The params are set here because inflating with a null root leaves the view without any
		// from the layout.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, mContext.getResources().getDisplayMetrics());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, height);
		mItemView.setLayoutParams(params);
		return mItemView;
	}

	@Override
	public void bind(int position, ListItem item) {

	}


	public static class PlaceholderData extends ListItem {

		public PlaceholderData() {

		}

		@Override
		public int getType() {
			return 698;
		}
	}
}
