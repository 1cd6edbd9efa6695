/*
 * Abstract RecyclerView adapter base whose constructor accepts photos and only calls super.
 */
package app.photopicker;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class PhotoAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

  public PhotoAdapterBase(List<Photo> photos)
  {
    super();
  }
}
