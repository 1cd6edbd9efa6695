package app.photopicker;

/**
 * Layout resource ids. PHOTO_ITEM_LAYOUT is inflated by PhotoAdapter.
 */
public final class PhotoPickerLayouts
{
  public static final int FOLDER_ITEM_LAYOUT = 2131427398;
  public static final int PHOTO_ITEM_LAYOUT = 2131427402;
}
