/*
 * Callback for a click on a list item, with its view, position and data object.
 */
package app.photopicker;

import android.view.View;

public interface OnItemClickListener
{

  void onItemClick(View view, int position, Object item);
}
