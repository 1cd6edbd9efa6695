/*
 * Abstract RecyclerView adapter base whose constructor accepts folders and only calls super.
 */
package app.photopicker;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class FolderAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

  public FolderAdapterBase(List<Folder> folders)
  {
    super();
  }
}
