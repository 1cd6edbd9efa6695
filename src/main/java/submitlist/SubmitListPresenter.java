/*
 * Loads lists of submissions from several DesignerApi endpoints and reports each one to a single
 * SubmitListener; it also supplies the status names. loadByType picks an endpoint by type number,
 * while loadPublishedSubmits and loadAllSubmits each call their own endpoint. Every request treats
 * a null keyword as a refresh. On success the data is wrapped under a list key, parsed into a
 * SubmitList and passed to onSuccess with that flag; on failure the Attribute goes to onError. The
 * listener is read at delivery time, so after detach nothing is delivered, though two loads still
 * log raw data.
 */
package submitlist;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import log.Logger;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.SubmitList;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：SubmitListPresenter<br>
 * 描述：稿件presenter<br>
 */
public class SubmitListPresenter {

    /**
     * Reused by getStatusNames across calls.
     */
    private List<CharSequence> statusNames;

    /**
     * Null after detach. Every callback reads this field when its response arrives, not when its
     * request starts.
     */
    private SubmitListener listener;

    public SubmitListPresenter(SubmitListener listener) {
        this.listener = listener;
    }

    /**
     * 获取其他类型的稿件list
     *
     * @param keyword 关键字
     */
    private void requestListType5(String keyword) {
        // A null keyword marks the request as a refresh; any other value, including an empty
        // string, does not.
        boolean isRefresh = keyword == null;
        // Used for any type without its own request. The response is parsed the same way as for
        // the other types.
        DesignerApi.getOtherSubmitsFirstPage(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                // Errors are forwarded only while a listener is attached.
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                if (listener != null) {
                    // A new builder is made per response: for data [x] it produces {"list"=[x]}.
                    StringBuilder builder = new StringBuilder();
                    // Wraps data.getData() under a "list" key so JsonUtils can parse the whole
                    // payload as a SubmitList.
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    // The parsed list is handed to the listener as is; nothing here keeps a copy.
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * 获取类型1的稿件list
     *
     * @param keyword 关键字
     */
    private void requestListType1(String keyword) {
        // Fixed when the request is made and captured by the callback, so the flag reported always
        // belongs to this request, even if another starts meanwhile.
        boolean isRefresh = keyword == null;
        // Type 1 reads from getApprovedSubmits. The keyword is passed on unchanged, null included.
        DesignerApi.getApprovedSubmits(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                // A detached presenter drops the response without parsing it.
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * 获取类型3的稿件list
     *
     * @param keyword 关键字
     */
    private void requestListType3(String keyword) {
        boolean isRefresh = keyword == null;
        // Type 3 goes to getRankedSubmits. Apart from the endpoint, this method matches the other
        // per-type requests.
        DesignerApi.getRankedSubmits(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * 获取类型0的稿件list
     *
     * @param keyword 关键字<br>
     */
    private void requestListType0(String keyword) {
        boolean isRefresh = keyword == null;
        // Type 0 goes to getUncheckedSubmits.
        DesignerApi.getUncheckedSubmits(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * 获取类型4的稿件list
     *
     * @param keyword 关键字
     */
    private void requestListType4(String keyword) {
        boolean isRefresh = keyword == null;
        // Type 4 goes to getSetPriceSubmits.
        DesignerApi.getSetPriceSubmits(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * 获取类型2的稿件list
     *
     * @param keyword 关键字
     */
    private void requestListType2(String keyword) {
        boolean isRefresh = keyword == null;
        // Type 2 goes to getUploadedSubmits.
        DesignerApi.getUploadedSubmits(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * 获取状态名
     *
     * @return 状态名list
     */
    public List<CharSequence> getStatusNames() {
        // The same list instance is cleared and refilled on each call, so a caller still holding
        // an earlier result sees it change. It always holds the same six names in this order.
        if (statusNames == null) {
            // The list is created on the first call only; every later call refills this same
            // instance.
            statusNames = new ArrayList<>();
        } else {
            statusNames.clear();
        }
        statusNames.add("待审核");
        statusNames.add("待上传图包");
        statusNames.add("待评级");
        statusNames.add("待选择结算方式");
        statusNames.add("待上架");
        statusNames.add("所有审核状态");
        return statusNames;
    }

    /**
     * 加载稿件list并记录返回数据
     *
     * @param keyword 关键字
     */
    public void loadPublishedSubmits(String keyword) {
        // Loads the published list through getPublishedList and reports it.
        boolean isRefresh = keyword == null;
        // Failure handling matches the per-type requests: the Attribute is forwarded only while a
        // listener is attached.
        DesignerApi.getPublishedList(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                // Raw data is logged before the listener check, so it is logged even after detach.
                Logger.log(data.getData());
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    // onSuccess receives only the list and the refresh flag, not which load
                    // produced it, so a listener that starts several loads cannot tell their
                    // results apart.
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * 根据type加载不同参数的稿件list
     *
     * @param keyword 关键字
     * @param type    类型
     */
    public void loadByType(String keyword, int type) {
        // Types 0 to 4 each have their own request; every other value, including negatives and 5,
        // goes to requestListType5.
        switch (type) {
            case 0:
                requestListType0(keyword);
                break;
            case 1:
                requestListType1(keyword);
                break;
            case 2:
                requestListType2(keyword);
                break;
            case 3:
                requestListType3(keyword);
                break;
            case 4:
                requestListType4(keyword);
                break;
            default:
                // requestListType5 is reached only through this default branch.
                requestListType5(keyword);
                break;
        }
    }

    /**
     * Loads a page of all submissions through getSubmitsFirstPage and reports it. Raw data is
     * logged even after detach.
     */
    public void loadAllSubmits(String keyword) {
        boolean isRefresh = keyword == null;
        // The callbacks have the same shape as in loadPublishedSubmits; only the endpoint differs.
        DesignerApi.getSubmitsFirstPage(keyword, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (listener != null) {
                    listener.onError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData data) {
                Logger.log(data.getData());
                if (listener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{")
                            .append("\"list\"=")
                            .append(data.getData())
                            .append("}");
                    SubmitList submitList = JsonUtils.fromJson(builder.toString(), SubmitList.class);
                    listener.onSuccess(submitList, isRefresh);
                }
            }
        });
    }

    /**
     * Callbacks read the listener field when the response arrives, so requests still in flight
     * after this call deliver nothing to the old listener.
     */
    public void detach() {
        // The requests themselves are not cancelled. They still complete, and only delivery to the
        // listener stops.
        listener = null;
    }
}
