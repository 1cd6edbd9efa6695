package app.photopicker;

public final class PickerViewIds
{

  /**
   * Resource id held as a plain int constant.
   */
  public static final int LAYOUT_ID = 2131558436;
}
