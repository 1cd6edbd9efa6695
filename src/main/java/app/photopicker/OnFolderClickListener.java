package app.photopicker;

public interface OnFolderClickListener
{

  /**
   * Gives the clicked folder together with its adapter position.
   */
  public void onFolderClick(int position, Folder folder);
}
