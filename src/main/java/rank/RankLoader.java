/*
 * Fetches the sales or passed ranking from the API and forwards each outcome to one RankCallback.
 * Both loads take the same path: a failure attribute goes to onRankLoadFailed and its tag is
 * logged, while a successful response's data is wrapped as the list field of a Rank and parsed.
 * After detach clears the listener, replies are ignored.
 */
package rank;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Rank;

import log.Logger;

public class RankLoader {

    private RankCallback listener;

    public RankLoader(RankCallback listener) {
        this.listener = listener;
    }

    public void loadPassedRank() {
        DesignerApi.getPassedRank(new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onRankLoadFailed(attribute);
                }

                Logger.log(tag);
            }

            @Override
            public void onValue(String tag, BaseData value) {
                if (listener != null) {

                    // The response data is spliced in as the value of a list key so the whole text
                    // can be parsed as a Rank object.
                    Rank result = JsonUtils.fromJson("{\"list\"=" + value.getData() + "}", Rank.class);
                    listener.onRankLoaded(result);
                }
            }
        });
    }

    public void loadSalesRank() {
        DesignerApi.getSaleRank(new AttributeVisitor<BaseData>() {

            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onRankLoadFailed(attribute);
                }

                Logger.log(tag);
            }

            @Override
            public void onValue(String tag, BaseData value) {
                if (listener != null) {

                    Rank result = JsonUtils.fromJson("{\"list\"=" + value.getData() + "}", Rank.class);
                    listener.onRankLoaded(result);
                }
            }
        });
    }

    public void detach() {
        this.listener = null;
    }
}
