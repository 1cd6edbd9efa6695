package org.daldavex.album;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photopicker.DividerItemDecoration;
import app.photopicker.Folder;
import app.photopicker.MediaStoreHelper;
import app.photopicker.OnFolderClickListener;
import app.photopicker.OnItemClickListener;
import app.photopicker.OnPhotoCheckedListener;
import app.photopicker.Photo;
import app.photopicker.PhotoAdapter;

import app.tools.DensityUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Album view for displaying the original album list.
 */
public class SimpleAlbumView extends RelativeLayout implements View.OnClickListener,
		OnItemClickListener {

	private Context context;
	private RecyclerView photoGrid;
	private RecyclerView albumList;
	private RelativeLayout.LayoutParams photoGridParams;
	private RelativeLayout.LayoutParams albumListParams;

	private View overlay;
	private RelativeLayout.LayoutParams overlayParams;

	private int padding;
	private int albumMargin;
	private int gravity = Gravity.BOTTOM;
	private long animDuration = 300L;
	private Interpolator interpolator = new DecelerateInterpolator();
	private boolean animating = false;
	private AlbumAnimatorListener animListener = new AlbumAnimatorListener();

	private OnPhotoCheckedListener photoSelectListener;
	private OnFolderClickListener albumSelectListener;

	private PhotoAdapter photoAdapter;
	private AlbumAdapter albumAdapter;

	private List<Folder> albums;
	private List<Photo> photos;
	private int selectedAlbumIndex;

	/**
	 * Initialize the image loader if it has not been initialized yet.
	 */
	private void initFresco() {
		if (!Fresco.hasBeenInitialized()) {
			ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).build();
			Fresco.initialize(context, config);
		}
	}

	/**
	 * Constructor for a view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attributes
	 */
	public SimpleAlbumView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor for a view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attributes
	 * @param defStyle
	 *            the style
	 */
	public SimpleAlbumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initViews();
		initFresco();
	}

	/**
	 * Initialize the view and a few parameters.
	 */
	private void initViews() {
		padding = DensityUtil.dpToPx(getContext(), 8);
		albumMargin = DensityUtil.dpToPx(getContext(), 96);

		photoGrid = new RecyclerView(context);
		photoGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		photoGridParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		photoGrid.setLayoutParams(photoGridParams);

		albumList = new RecyclerView(context);
		albumList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		albumList.setPadding(0, padding, 0, padding);
		albumList.setBackgroundColor(Color.WHITE);
		albumListParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		albumListParams.setMargins(0, albumMargin, 0, 0);
		albumList.setLayoutParams(albumListParams);

		overlay = new View(context);
		// The overlay is clickable, so taps outside the open list land on it and close the list
		// instead of reaching the grid.
		overlay.setClickable(true);
		overlay.setFocusableInTouchMode(true);
		overlay.setSoundEffectsEnabled(false);
		overlay.setBackgroundColor(Color.parseColor("#60000000"));
		overlayParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(overlayParams);
		overlay.setOnClickListener(this);

		// Child order sets drawing order: the grid is at the bottom, the overlay dims it, and the
		// album list is drawn on top of both.
		addView(photoGrid);
		addView(overlay);
		addView(albumList);
		// The overlay and list both start hidden; showAlbum makes them visible and the end of a
		// hide animation hides the overlay again.
		overlay.setVisibility(View.GONE);
		albumList.setVisibility(View.GONE);

		albums = new ArrayList<Folder>();
		albumAdapter = new AlbumAdapter(albums);
		albumAdapter.setOnSelectListener(this);
		albumList.setAdapter(albumAdapter);
		albumList.setLayoutManager(new LinearLayoutManager(getContext()));
		albumList.addItemDecoration(new DividerItemDecoration(getContext(), 0));

		photos = new ArrayList<Photo>();
		photoAdapter = new PhotoAdapter(photos);
		photoAdapter.setOnItemClickListener(this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
	}

	/**
	 * Reset the album list's layout parameters.
	 */
	private void updateAlbumLayout() {
		// With BOTTOM gravity the gap sits above the list, so it rises from below; otherwise the
		// gap sits below and the list hangs from the top.
		if (gravity == Gravity.BOTTOM) {
			albumListParams.setMargins(0, albumMargin, 0, 0);
		} else {
			albumListParams.setMargins(0, 0, 0, albumMargin);
		}
		albumList.requestLayout();
	}

	@Override
	public void onItemClick(View view, int position, Object item) {
		if (item instanceof Folder) {
			// Tapping the current album does nothing: no reload, no listener call, and the list
			// stays open.
			if (position == selectedAlbumIndex) {
				return;
			}
			selectedAlbumIndex = position;
			photos.clear();
			photos.addAll(MediaStoreHelper.loadPhotos(getContext(),
					((Folder) item).getId()));
			photoAdapter.notifyDataSetChanged();
			photoGrid.scrollToPosition(0);
			hideAlbum();
			if (albumSelectListener != null) {
				albumSelectListener.onFolderSelected(position, (Folder) item);
			}
		} else if (item instanceof Photo) {
			if (photoSelectListener != null) {
				photoSelectListener.onPhotoChecked(position, (Photo) item,
						((Photo) item).isSelected());
			}
		}
	}

	/**
	 * For BOTTOM gravity the first folder is selected, otherwise the last. If no folders are
	 * found, the TOP case leaves the index at -1, so no row shows a check, the grid is emptied and
	 * the listener is not called.
	 */
	public void refreshAlbums() {
		albums.clear();
		albums.addAll(MediaStoreHelper.loadFolders(context,
				gravity == Gravity.BOTTOM));
		albumAdapter.setSelectedPosition(
				gravity == Gravity.BOTTOM ? 0 : albums.size() - 1);
		selectedAlbumIndex = gravity == Gravity.BOTTOM ? 0 : albums.size() - 1;
		albumAdapter.notifyDataSetChanged();
		Folder album = null;
		if (albums.size() > 0) {
			album = albums.get(gravity == Gravity.BOTTOM ? 0 : albums.size() - 1);
		}
		photos.clear();
		if (album != null) {
			photos.addAll(MediaStoreHelper.loadPhotos(getContext(),
					album.getId()));
		}
		photoAdapter.notifyDataSetChanged();
		if (albums.size() > 0) {
			albumList.scrollToPosition(gravity == Gravity.BOTTOM ? 0 : albums.size() - 1);
		}
		if (albumSelectListener != null && albums.size() > 0) {
			albumSelectListener.onFolderSelected(
					gravity == Gravity.BOTTOM ? 0 : albums.size() - 1,
					albums.get(gravity == Gravity.BOTTOM ? 0 : albums.size() - 1));
		}
	}

	/**
	 * Hide the album list.
	 */
	public void hideAlbum() {
		// While a show or hide is running, further calls are ignored; the flag clears only when
		// the color animator ends.
		if (animating) {
			return;
		}

		animating = true;
		// One listener is shared by show and hide, so the mode is reset on every call; the
		// animating guard keeps two runs from overlapping.
		animListener.setHideOnEnd(true);

		ObjectAnimator fade = ObjectAnimator.ofInt(overlay,
				"backgroundColor", Color.parseColor("#60000000"), 0);
		fade.setEvaluator(new ArgbEvaluator());
		fade.setInterpolator(interpolator);
		fade.setDuration(animDuration);
		fade.start();

		// The list fills the parent minus the margin, so this moves it by its own height. For
		// example, 1920px tall with a 288px margin slides 1632px. TOP gravity negates it to slide
		// upward.
		int translateTo = getHeight() - albumMargin;
		if (gravity == Gravity.TOP) {
			translateTo = -translateTo;
		}
		TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, 0.0F,
				translateTo);
		slide.setInterpolator(interpolator);
		slide.setDuration(animDuration);

		// Marking the list GONE before the slide-out makes isAlbumHidden return true at once,
		// while the animation is still playing.
		albumList.setVisibility(View.GONE);
		albumList.startAnimation(slide);
		fade.addListener(animListener);
	}

	/**
	 * Check if the album list is hidden.
	 * 
	 * @return {@code true} if the album list is not visible, {@code false}
	 *         otherwise.
	 */
	public boolean isAlbumHidden() {
		return albumList.getVisibility() != View.VISIBLE;
	}

	/**
	 * Show the album list.
	 */
	public void showAlbum() {
		if (animating) {
			return;
		}

		animating = true;
		animListener.setHideOnEnd(false);

		// The overlay must be visible before its fade-in so it catches touches for the whole
		// animation.
		overlay.setVisibility(View.VISIBLE);
		overlay.requestFocusFromTouch();

		ObjectAnimator fade = ObjectAnimator.ofInt(overlay,
				"backgroundColor", 0, Color.parseColor("#60000000"));
		fade.setEvaluator(new ArgbEvaluator());
		fade.setInterpolator(interpolator);
		fade.setDuration(animDuration);
		fade.start();

		int translateTo = getHeight() - albumMargin;
		if (gravity == Gravity.TOP) {
			translateTo = -translateTo;
		}
		// The list starts one height away and slides to its laid-out position.
		TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, translateTo,
				0.0F);
		slide.setInterpolator(interpolator);
		slide.setDuration(animDuration);

		albumList.setVisibility(View.VISIBLE);
		albumList.startAnimation(slide);
		fade.addListener(animListener);
	}

	@Override
	public void onClick(View v) {
		// Only taps on the dim overlay are handled here; album and photo taps come through
		// onItemClick.
		if (v == overlay) {
			hideAlbum();
		}
	}

	/**
	 * Set background of the album list as Drawable.
	 * 
	 * @param background
	 *            the Drawable to set as background
	 */
	@SuppressLint("NewApi")
	public void setAlbumBackground(Drawable background) {
		albumList.setBackground(background);
	}

	/**
	 * Set background of the album list as a color.
	 * 
	 * @param color
	 *            the color to set as background, given as a value in the format
	 *            0xAARRGGBB
	 */
	public void setAlbumBackgroundColor(int color) {
		albumList.setBackgroundColor(color);
	}

	/**
	 * Set background of the album list as resource ID.
	 * 
	 * @param resId
	 *            the drawable resource identifier to set as background
	 */
	public void setAlbumBackgroundResource(int resId) {
		albumList.setBackgroundResource(resId);
	}

	/**
	 * Set the gravity of the album list. Gravity.BOTTOM is default.
	 * 
	 * @param gravity
	 *            one of the values from {android.view.Gravity#TOP} and
	 *            {android.view.Gravity#BOTTOM}
	 */
	public void setAlbumGravity(int gravity) {
		// Any value other than TOP falls back to BOTTOM.
		if (gravity == Gravity.TOP) {
			this.gravity = Gravity.TOP;
		} else {
			this.gravity = Gravity.BOTTOM;
		}
		updateAlbumLayout();
	}

	/**
	 * Set the margin of the album list.
	 * 
	 * @param margin
	 *            the margin in dp
	 */
	public void setAlbumMargin(int margin) {
		// The margin is given in dp and stored in pixels; the default is 96dp.
		albumMargin = DensityUtil.dpToPx(getContext(), margin);
		updateAlbumLayout();
	}

	/**
	 * Set animation duration when showing or hiding the album list. 300ms is
	 * default.
	 * 
	 * @param duration
	 *            the animation duration, in milliseconds
	 */
	public void setAnimDuration(long duration) {
		// This only affects the next show or hide; an animation that is already running keeps its
		// duration.
		animDuration = duration;
	}

	/**
	 * Set the animation interpolator of the album list. DecelerateInterpolator
	 * is default.
	 * 
	 * @param interpolator
	 *            the animation interpolator
	 */
	public void setAnimInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Set just one photo to be selected.
	 * 
	 * @param just
	 *            {@code true} to just allow one photo to be selected,
	 *            {@code false} otherwise.
	 */
	public void setJustOneSelected(boolean just) {
		photoAdapter.setSingleMode(just);
	}

	/**
	 * Set the max number of photos to be selected.
	 * 
	 * @param max
	 *            the max number of photos
	 */
	public void setMax(int max) {
		photoAdapter.setMaxCount(max);
	}

	/**
	 * Set the album list select listener.
	 * 
	 * @param listener
	 *            the {@link OnFolderClickListener} to set
	 */
	public void setOnSelectAlbumListener(OnFolderClickListener listener) {
		albumSelectListener = listener;
	}

	/**
	 * Set the photo grid select listener.
	 * 
	 * @param listener
	 *            the {@link OnPhotoCheckedListener} to set
	 */
	public void setOnSelectPhotoListener(OnPhotoCheckedListener listener) {
		photoSelectListener = listener;
	}

	/**
	 * AlbumAnimatorListener contains the showing/hiding status of the album
	 * list view.
	 */
	private class AlbumAnimatorListener implements Animator.AnimatorListener {

		private boolean hideOnEnd;

		public void setHideOnEnd(boolean hide) {
			hideOnEnd = hide;
		}

		/**
		 * A cancelled animator still reaches onAnimationEnd, which clears the animating flag.
		 */
		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			animating = false;
			if (hideOnEnd) {
				// The overlay is removed only after a hide, so it keeps blocking the grid until
				// the fade-out ends.
				overlay.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
	}
}
