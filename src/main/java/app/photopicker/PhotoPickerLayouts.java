/*
 * Maps the picker's folder and photo item views to layout resource ids.
 */
package app.photopicker;

import com.galnelix.designer.R;

public final class PhotoPickerLayouts
{
  public static final int FOLDER_ITEM_LAYOUT = R.layout.item_photo_folder;
  public static final int PHOTO_ITEM_LAYOUT = R.layout.item_photo;
}
