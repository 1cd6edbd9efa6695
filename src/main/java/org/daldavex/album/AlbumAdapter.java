/*
 * A RecyclerView adapter that lists photo folders, each row showing a downsized cover image, the
 * folder name, its photo count and a check mark on the selected row. Tapping a row stores its
 * position as the selection, rebinds every row so only that row shows the check, and then passes
 * the folder to the select listener. The list is kept by reference, so a caller that changes it
 * must notify the adapter itself.
 */
package org.daldavex.album;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.photopicker.Folder;
import app.photopicker.FolderAdapterBase;
import app.photopicker.OnItemClickListener;
import app.photopicker.PhotoPickerLayouts;
import app.photopicker.PickerStrings;
import app.photopicker.ViewIds;

import app.tools.DensityUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class AlbumAdapter extends FolderAdapterBase implements View.OnClickListener {

	private List<Folder> albums;
	/**
	 * Starts at 0, so the first row is checked until setSelectedPosition is called.
	 */
	private int selectedPosition;
	private OnItemClickListener selectListener;

	public AlbumAdapter(List<Folder> albums) {
		super(albums);
		this.albums = albums;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of failing.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof AlbumViewHolder) {
			Folder album = albums.get(position);
			// onClick reads this tag back to find the tapped row; a recycled view gets a new tag
			// on each bind.
			holder.itemView.setTag(position);
			holder.itemView.setOnClickListener(this);

			AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
			albumHolder.titleView.setText(album.getName());
			albumHolder.countView.setText(album.getCount()
					+ albumHolder.countView.getResources().getString(PickerStrings.PHOTO_COUNT_UNIT));
			// INVISIBLE instead of GONE keeps the row's layout the same whether or not it is
			// checked.
			albumHolder.checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
			// Load the cover image downsized to the thumbnail size
			Uri uri = Uri.parse("file://" + album.getCoverPath());
			// 64 dp becomes pixels (for example, 128 px at density 2) and bounds both sides, so
			// the decoder produces a thumbnail-sized bitmap.
			int thumbnailRawSize = DensityUtil.dpToPx(albumHolder.thumbnail.getContext(), 64);
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
					.setResizeOptions(new ResizeOptions(thumbnailRawSize, thumbnailRawSize)).build();
			// Passing the old controller lets Fresco reuse it when the view is recycled.
			DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(albumHolder.thumbnail.getController())
					.setImageRequest(request).setAutoPlayAnimations(true).build();
			albumHolder.thumbnail.setController(controller);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(PhotoPickerLayouts.FOLDER_ITEM_LAYOUT, null);
		return new AlbumViewHolder(view);
	}

	@Override
	public void onClick(View view) {
		// Depends on the Integer tag set in onBindViewHolder.
		int position = (Integer) view.getTag();
		setSelectedPosition(position);
		// A full rebind is needed so the previously checked row hides its check.
		notifyDataSetChanged();
		if (selectListener != null) {
			selectListener.onItemClick(view, position, albums.get(position));
		}
	}

	/**
	 * Set the selected position of the album list.
	 * 
	 * @param position
	 *            the position to set
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Set the select album listener.
	 * 
	 * @param listener
	 *            the {@link OnItemClickListener} to set
	 */
	public void setOnSelectListener(OnItemClickListener listener) {
		selectListener = listener;
	}

	/**
	 * Looks up the four child views by id once when the view is created, so binding does not
	 * search again.
	 */
	private static class AlbumViewHolder extends RecyclerView.ViewHolder {

		private SimpleDraweeView thumbnail;
		private TextView titleView;
		private TextView countView;
		private ImageView checkView;

		public AlbumViewHolder(View itemView) {
			super(itemView);
			this.thumbnail = itemView.findViewById(ViewIds.THUMBNAIL);
			this.titleView = itemView.findViewById(ViewIds.TITLE);
			this.countView = itemView.findViewById(ViewIds.COUNT);
			this.checkView = itemView.findViewById(ViewIds.CHECK);
		}
	
	}
}
