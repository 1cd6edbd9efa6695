package app.photopicker;

import com.galnelix.designer.R;

/**
 * View ids of the picker's rows: the folder row (PhotoPickerLayouts.FOLDER_ITEM_LAYOUT) and the
 * photo cell (PhotoPickerLayouts.PHOTO_ITEM_LAYOUT).
 */
public final class ViewIds
{
  public static final int THUMBNAIL = R.id.iv_folder_thumbnail;
  public static final int TITLE = R.id.tv_folder_title;
  public static final int COUNT = R.id.tv_folder_count;
  public static final int CHECK = R.id.iv_folder_check;
  public static final int PHOTO_IMAGE = R.id.iv_photo_image;
  public static final int PHOTO_CHECK_BOX = R.id.iv_photo_check;
}
