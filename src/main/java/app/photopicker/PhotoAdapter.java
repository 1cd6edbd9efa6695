/*
 * Binds a list of Photo objects to grid cells and handles selection. A click on an enabled cell
 * flips that photo's selected flag. In multi mode it then counts the selections against maxCount
 * to enable or disable the other photos, rebinds the list and reports the click to the listener.
 * Each cell's height comes from the parent width captured when a view is created, and Fresco loads
 * the image at that size. The adapter keeps the caller's list reference, so outside changes show
 * after a notify call.
 */
package app.photopicker;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PhotoAdapter extends PhotoAdapterBase implements View.OnClickListener
{
  private List<Photo> photos;
  private OnItemClickListener onItemClickListener;
  /**
   * Selection limit in multi mode; it is 0 until setMaxCount is called.
   */
  private int maxCount;
  /**
   * Parent width taken in onCreateViewHolder; onBindViewHolder divides it by 3 to get the cell
   * size.
   */
  private int itemSize;
  private boolean singleMode;

  private static class PhotoViewHolder extends RecyclerView.ViewHolder
  {

    private SimpleDraweeView image;
    private ImageView checkBox;

    public PhotoViewHolder(View view)
    {
      super(view);
      image = view.findViewById(ViewIds.PHOTO_IMAGE);
      checkBox = view.findViewById(ViewIds.PHOTO_CHECK_BOX);
    }
  }

  public PhotoAdapter(List<Photo> photos)
  {
    super(photos);
    this.photos = photos;
    this.setSingleMode(false);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    if (holder instanceof PhotoViewHolder)
    {
      Photo photo = photos.get(position);

      // One listener serves every cell, so onClick finds the photo through this position tag.
      holder.itemView.setTag(position);
      if (photo.isEnabled())
      {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setAlpha(1);
      } else
      {
        // Disabled photos lose the click listener and are dimmed to half opacity.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setAlpha(0.5f);
      }

      PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
      photoHolder.checkBox.setVisibility(photos.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);

      // One third of the parent width: in a 1080 px wide list each cell is 360 px high, and its
      // image is decoded at 360 by 360.
      int size = itemSize / 3;

      ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
      params.height = size;
      holder.itemView.requestLayout();

      // ResizeOptions makes Fresco decode the image down to cell size rather than at full
      // resolution.
      ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + photo.getPath())).setResizeOptions(new ResizeOptions(size, size)).build();

      // Passing the old controller lets Fresco reuse it when a recycled holder is rebound.
      DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(photoHolder.image.getController()).setImageRequest(request).setAutoPlayAnimations(true).build();

      photoHolder.image.setController(controller);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Captured here because binding has no access to the parent; later binds use the width from
    // the latest view creation.
    itemSize = parent.getMeasuredWidth();
    View view = LayoutInflater.from(parent.getContext()).inflate(PhotoPickerLayouts.PHOTO_ITEM_LAYOUT, null);
    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
    return new PhotoViewHolder(view);
  }

  @Override
  public int getItemCount()
  {
    return photos == null ? 0 : photos.size();
  }

  @Override
  public void onClick(View v)
  {
    int pos = (Integer) v.getTag();

    // Single mode drops the earlier choice first, so a click always leaves exactly this photo
    // selected, even when it was already selected.
    if (singleMode)
    {
      clearSelection();
    }

    photos.get(pos).setSelected(!photos.get(pos).isSelected());

    // Runs after the flip, so the count includes this click.
    toggleSelectAll();
    notifyDataSetChanged();

    if (onItemClickListener != null)
    {
      onItemClickListener.onItemClick(v, pos, photos.get(pos));
    }
  }

  private void toggleSelectAll()
  {
    if (singleMode)
    {
      return;
    }

    int count = 0;
    for (Photo photo : photos)
    {
      if (photo.isSelected())
      {
        count++;
      }
    }

    // At the limit, for example nine selected with maxCount 9, every unselected photo is disabled.
    // Any other count re-enables all photos, so deselecting one frees the rest.
    if (count == maxCount)
    {
      for (Photo photo : photos)
      {
        if (!photo.isSelected())
        {
          photo.setEnabled(false);
        }
      }
    } else
    {
      for (Photo photo : photos)
      {
        photo.setEnabled(true);
      }
    }
  }

  /**
   * Unselects every photo and rebinds; the enabled flags are left as they are.
   */
  public void clearSelection()
  {
    for (int i = 0; i < getItemCount(); i++)
    {
      photos.get(i).setSelected(false);
    }
    notifyDataSetChanged();
  }

  public void setSingleMode(boolean singleMode)
  {
    this.singleMode = singleMode;
  }

  public void setMaxCount(int maxCount)
  {
    this.maxCount = maxCount;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener)
  {
    this.onItemClickListener = onItemClickListener;
  }
}
