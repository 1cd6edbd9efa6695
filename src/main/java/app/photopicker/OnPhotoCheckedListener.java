/*
 * Callback for when a photo's checked state changes at a position.
 */
package app.photopicker;

public interface OnPhotoCheckedListener
{

  public void onPhotoChecked(int position, Photo photo, boolean checked);
}
