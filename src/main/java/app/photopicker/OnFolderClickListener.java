/*
 * Callback for when a folder at a list position is chosen.
 */
package app.photopicker;

public interface OnFolderClickListener
{

  public void onFolderSelected(int position, Folder folder);
}
