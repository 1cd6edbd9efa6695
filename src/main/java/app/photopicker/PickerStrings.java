/*
 * Exposes a string resource id for the photo picker as a constant.
 */
package app.photopicker;

import com.galnelix.designer.R;

public final class PickerStrings
{

  /**
   * An R.string id, not text; resolve it through a Context.
   */
  public static final int PHOTO_COUNT_UNIT = R.string.photo_count_unit;
}
