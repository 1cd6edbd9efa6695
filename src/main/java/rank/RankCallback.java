/*
 * Receives the outcome of a ranking load: the parsed ranking, or an attribute describing the
 * failure.
 */
package rank;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.Rank;

public interface RankCallback {

    void onRankLoaded(Rank rank);

    void onRankLoadFailed(Attribute attribute);
}
