/*
 * Receives a tapped tag's current adapter position and its bean from TypeAdapter.
 */
package h4;

import com.galnelix.designer._common.gson.SubmitType;

public interface TypeSelectListener {

    void onTypeClick(int position, SubmitType.TypeBean typeBean);
}
