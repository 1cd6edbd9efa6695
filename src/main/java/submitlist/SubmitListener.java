/*
 * Callbacks for a submit-list load: the list with a refresh flag, or an error attribute.
 */
package submitlist;

import app.attr.Attribute;

import com.galnelix.designer._common.gson.SubmitList;

public interface SubmitListener {

    void onSuccess(SubmitList list, boolean isRefresh);

    void onError(Attribute attribute);
}
