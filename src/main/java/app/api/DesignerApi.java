/*
 * Builds the parameter map for each designer API endpoint and hands it to one of three senders:
 * getWithParams puts the parameters in the query string, while postJson and putJson send them as a
 * JSON body. Each sender asks RequestSigner for signed headers computed from that same map. It
 * tags the request with its URL plus the current milliseconds, then passes the map, request, tag
 * and receiver to AutoSignInHttp. Paged lists take a cursor (lastId, lastCreatedAt or
 * lastUpdatedAt) that is left out when null, and most fix the page size at 20. Status filters go
 * as lists, which become repeated query keys.
 */
package app.api;

import com.galnelix.designer._common.gson.ArticleType;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Settings;
import com.galnelix.designer._common.gson.SubmitPriceType;
import com.galnelix.designer._common.gson.SubmitStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.attr.AttributeVisitor;
import app.tools.CryptoUtils;
import app.tools.Prefs;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DesignerApi {
    /**
     * Content type of the postJson and putJson bodies, declared as UTF-8.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    // 获取系统消息
    public static void getSystemArticles(String lastCreatedAt, AttributeVisitor<BaseData> receiver) {
        // Delegates with a fixed page size of 20, so callers choose only the cursor.
        getSystemArticlePage(lastCreatedAt, 20, receiver);
    }

    public static void getSystemArticlePage(String lastCreatedAt, int limit, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        // Numbers are turned into strings, for example 20 becomes "20", because getWithParams
        // writes only String and List values into the query.
        params.put("limit", "" + limit);
        params.put("type", "" + ArticleType.SYSTEM.getId());
        if (lastCreatedAt != null) {
            params.put("lastCreatedAt", lastCreatedAt);
        }
        getWithParams(ApiUrls.getInstance().articleUrl(), params, receiver);
    }

    // 获取标签列表
    public static void getTags(AttributeVisitor<BaseData> receiver) {
        // Null params means no query string, and the signature is computed over {}.
        getWithParams(ApiUrls.getInstance().tagPrefixUrl(), null, receiver);
    }

    // 获取我的任务详情
    public static void getMyTaskDetail(String taskId, AttributeVisitor<BaseData> receiver) {
        // taskId is appended straight onto the path, so it must already be a valid path segment.
        // Concatenation turns a null id into the text "null".
        getWithParams(ApiUrls.getInstance().myTaskPrefixUrl() + taskId, null, receiver);
    }

    // 获取任务列表
    public static void getTaskPage(String lastId, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        // Only null leaves the cursor out; an empty string is still sent as lastId=.
        if (lastId != null) {
            params.put("lastId", "" + lastId);
        }
        getWithParams(ApiUrls.getInstance().taskUrl(), params, receiver);
    }

    // fetch weitao articles
    public static void getWeitaoArticles(String lastCreatedAt, AttributeVisitor<BaseData> receiver) {
        // Same request as getSystemArticlePage with limit 20; only the article type id differs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        params.put("type", "" + ArticleType.WEITAO.getId());
        if (lastCreatedAt != null) {
            params.put("lastCreatedAt", lastCreatedAt);
        }
        getWithParams(ApiUrls.getInstance().articleUrl(), params, receiver);
    }

    // 所有稿件请假
    public static void leaveAll(AttributeVisitor<BaseData> receiver) {
        // The map is empty but still sent, so both the body and the signed JSON are {}.
        HashMap<String, Object> params = new HashMap<>();
        postJson(ApiUrls.getInstance().leaveUrl(), params, receiver);
    }

    // 放弃任务
    public static void leaveTask(Integer taskUserRelId, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        // The Integer stays a number, so the JSON body carries it unquoted.
        params.put("id", taskUserRelId);
        postJson(ApiUrls.getInstance().taskLeaveUrl(), params, receiver);
    }

    /**
     * Signs headers from params, serializes the same map as the JSON body and sends a POST. The
     * signature comes from RequestSigner's own key-sorted serialization of params, not from the
     * body text built here, so params must be complete before this call.
     */
    static void postJson(String url, HashMap<String, Object> params, AttributeVisitor<BaseData> receiver) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Headers headers = RequestSigner.buildPostRequest(params);
        builder.headers(headers);
        String json = new JSONObject(params).toString();
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
        builder.post(requestBody);
        // The tag joins URL and current milliseconds, so two calls to one URL in the same
        // millisecond share a tag.
        String tag = url + System.currentTimeMillis();
        AutoSignInHttp.sendWithAutoSignIn(params, builder.build(), tag, receiver);
    }

    /**
     * Identical to postJson except that the headers are signed with the put method name and the
     * request uses PUT.
     */
    static void putJson(String url, HashMap<String, Object> params, AttributeVisitor<BaseData> receiver) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Headers headers = RequestSigner.buildPutRequest(params);
        builder.headers(headers);
        String json = new JSONObject(params).toString();
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
        builder.put(requestBody);
        String tag = url + System.currentTimeMillis();
        AutoSignInHttp.sendWithAutoSignIn(params, builder.build(), tag, receiver);
    }

    // 标记为已读
    // type为SUBMIT时标记公告，否则标记文章
    public static void markAsRead(List<String> articleIds, ArticleType type,
                                        AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        String resultType = "article";
        // A null type also gives "article", since only equality with SUBMIT changes the value.
        if (type == ArticleType.SUBMIT) {
            resultType = "notice";
        }
        params.put("type", resultType);
        params.put("ids", articleIds);
        postJson(ApiUrls.getInstance().noticeReadUrl(), params, receiver);
    }

    // 提交截图及价格
    public static void submitScreenshotsWithPrice(String productId, List<String> screenshotIds, float price,
                                                  AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SubmitProductId", productId);
        params.put("screenshots", screenshotIds);
        // Price travels as text from Java float formatting, for example 12.5f becomes "12.5" and
        // 12f becomes "12.0".
        params.put("price", "" + price);
        postJson(ApiUrls.getInstance().billReturnApplyAddUrl(), params, receiver);
    }

    // 举报投稿
    public static void reportSubmit(String submitId, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", submitId);
        postJson(ApiUrls.getInstance().submitReportUrl(), params, receiver);
    }

    // 获取短信验证码
    public static void sendSmsCode(String areaCode, String phone, int codeType,
                                   AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        // areaCode and phone go as given; only codeType is converted to text.
        params.put("phoneArea", areaCode);
        params.put("phone", phone);
        params.put("codeType", "" + codeType);
        postJson(ApiUrls.getInstance().sendAuthCodeUrl(), params, receiver);
    }

    // phone及password
    public static void signIn(String phone, String password, int type,
                                  AttributeVisitor<BaseData> receiver) {
        // Type 0 sends the SHA-256 hex of the password; any other type sends the text unchanged.
        // Concatenating with "" turns a null password into the text "null" before hashing or
        // sending.
        String pwd;
        if (type == 0) {
            // password
            pwd = CryptoUtils.sha256Hex("" + password);
        } else {
            pwd = "" + password;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "" + type);
        params.put("pwd", pwd);
        // The registration id is read from preferences on every call; if that read yields null,
        // concatenation sends the text "null".
        params.put("jpushId", "" + Prefs.getString("cn.jpush.android.REGISTRATION_ID"));
        postJson(ApiUrls.getInstance().loginUrl(), params, receiver);
    }

    // 扫码登录
    public static void scanQrCodeLogin(String qrcode, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("qrcode", qrcode);
        // The scanned text is sent unchanged in a POST body.
        postJson(ApiUrls.getInstance().qrcodeMatchUrl(), params, receiver);
    }

    /**
     * 注册用户
     *
     * @param phone    手机号码
     * @param authCode 验证码
     * @param password 密码
     */
    public static void signUp(String phone, String authCode, String password,
                                       AttributeVisitor<BaseData> receiver) {
        String pwd;
        // Registration always sends type "0", so a password gives the same pwd value here as at a
        // type 0 sign-in.
        pwd = CryptoUtils.sha256Hex("" + password);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("authCode", authCode);
        params.put("type", "0");
        params.put("pwd", pwd);
        params.put("jpushId", "" + Prefs.getString("cn.jpush.android.REGISTRATION_ID"));
        postJson(ApiUrls.getInstance().registerUrl(), params, receiver);
    }

    // 新建投稿
    public static void createSubmission(Integer taskUserRelId, String title, String description,
                                        List<String> fileIds, List<String> tags,
                                        AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("description", description);
        params.put("files", fileIds);
        params.put("tags", tags);
        // type is 0 without a taskUserRelId and 1 with one; both go as JSON numbers, while files
        // and tags go as arrays.
        int type = 0;
        if (taskUserRelId != null) {
            params.put("taskUserRelId", taskUserRelId);
            type = 1;
        }
        params.put("type", type);
        postJson(ApiUrls.getInstance().submitPrefixUrl(), params, receiver);
    }

    // 接任务
    public static void takeTask(String taskId, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", taskId);
        // Sent with PUT, so the signature uses the put method name.
        putJson(ApiUrls.getInstance().taskTakeUrl(), params, receiver);
    }

    // 绑定银行卡
    public static void bindBankCard(String cardNo, String cardOwner, String depositAddress,
                                    String code, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("bankCardOwner", cardOwner);
        params.put("bankCardId", cardNo);
        params.put("bankCardAddress", depositAddress);
        // The card fields and code go as given in a single PUT to the wallet URL.
        putJson(ApiUrls.getInstance().changeWalletUrl(), params, receiver);
    }

    // 仅更新头像
    public static void updateAvatar(String avatarUrl, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", avatarUrl);
        // Only avatar is in the body; the update methods below share this URL and each sends just
        // its own fields.
        postJson(ApiUrls.getInstance().userUpdateUrl(), params, receiver);
    }

    // 头像及名称
    public static void updateAvatarAndNickname(String avatarUrl, String nickname,
                                               AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", avatarUrl);
        // Concatenation turns a null nickname into the text "null".
        params.put("nickname", "" + nickname);
        postJson(ApiUrls.getInstance().userUpdateUrl(), params, receiver);
    }

    // 更改名称
    public static void updateNickname(String nickname, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", "" + nickname);
        postJson(ApiUrls.getInstance().userUpdateUrl(), params, receiver);
    }

    // 更换ｑｑ
    public static void updateQq(String qq, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("qq", "" + qq);
        postJson(ApiUrls.getInstance().userUpdateUrl(), params, receiver);
    }

    // 更换性别
    public static void updateSex(int sex, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        // sex is sent as text, for example 1 becomes "1".
        params.put("sex", "" + sex);
        postJson(ApiUrls.getInstance().userUpdateUrl(), params, receiver);
    }

    // 更新投稿状态
    public static void updateSubmitStatus(String submitId, boolean returnBag, SubmitStatus status,
                                           SubmitPriceType priceType, AttributeVisitor<BaseData> receiver) {
        // status is dereferenced for its id, so it must not be null; priceType is optional and its
        // key is omitted when null. returnBag is sent as "true" or "false" under the key
        // returnBool.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", submitId);
        params.put("status", "" + status.getId());
        params.put("returnBool", "" + returnBag);
        if (priceType != null) {
            params.put("priceType", "" + priceType.getId());
        }
        putJson(ApiUrls.getInstance().submitChangeStatusUrl(), params, receiver);
    }

    // 提醒评级
    public static void remindSubmit(String submitId, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", submitId);
        postJson(ApiUrls.getInstance().submitRemindUrl(), params, receiver);
    }

    // 提交单个账单id
    public static void addBillIdToProduct(Integer billId, String productId,
                                          AttributeVisitor<BaseData> receiver) {
        // Wraps the single id in a one-item list so the request has the same shape as
        // submitBillIdsForProduct.
        List<Integer> billIds = new ArrayList<>();
        billIds.add(billId);
        submitBillIdsForProduct(billIds, productId, receiver);
    }

    // 提交账单id列表
    public static void submitBillIdsForProduct(List<Integer> billIds, String productId,
                                               AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("billIds", billIds);
        params.put("productId", productId);
        postJson(ApiUrls.getInstance().billConfirmUrl(), params, receiver);
    }

    // 重置密码
    public static void resetPassword(String phone, String password, String code,
                                     AttributeVisitor<BaseData> receiver) {
        // Hashed the same way as signUp and signIn type 0.
        String pwd = CryptoUtils.sha256Hex("" + password);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", "" + code);
        // Concatenation sends a null code as the text "null".
        params.put("pwd", pwd);
        putJson(ApiUrls.getInstance().forgetPwdUrl(), params, receiver);
    }

    // GET方法, 参数拼接到url中
    static void getWithParams(String url, HashMap<String, Object> params, AttributeVisitor<BaseData> receiver) {
        // Builds key=value pairs joined by & after a ?, in HashMap iteration order. String values
        // are written once and List values once per item under the same key, while any other
        // value, including null or a number, adds nothing. Values are appended verbatim, so they
        // must already be valid in a query string. For example limit "20" and status ["3","4"]
        // give url?limit=20&status=3&status=4, possibly in another order.
        Request.Builder builder = new Request.Builder();
        if (params != null && params.entrySet().size() > 0) {
            String urlWithParams = url + "?";
            StringBuilder urlBuilder = new StringBuilder(urlWithParams);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof String) {
                    urlBuilder.append(entry.getKey());
                    urlBuilder.append("=");
                    urlBuilder.append(entry.getValue());
                    urlBuilder.append("&");
                } else if (entry.getValue() instanceof List) {
                    for (Object item : (List) entry.getValue()) {
                        urlBuilder.append(entry.getKey());
                        urlBuilder.append("=");
                        urlBuilder.append(item.toString());
                        urlBuilder.append("&");
                    }
                }
            }
            String baseUrl = urlBuilder.toString();
            // Drops the final character, which is the last & or, when no entry produced a pair,
            // the ? itself.
            url = baseUrl.substring(0, baseUrl.length() - 1);
        }
        builder.url(url);
        // The signer gets the map itself, or null when params is null, and signs it apart from the
        // URL text.
        Headers headers = RequestSigner.buildGetRequest(params);
        builder.headers(headers);
        String tag = url + System.currentTimeMillis();
        AutoSignInHttp.sendWithAutoSignIn(params, builder.build(), tag, receiver);
    }

    // 获取安卓下载包的地址
    public static void getAndroidDownloadUrl(AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        // Both setting lookups share settingUrl and differ only in the name parameter.
        params.put("name", Settings.ANDROID_DOWNLOAD_URL.getName());
        getWithParams(ApiUrls.getInstance().settingUrl(), params, receiver);
    }

    // 获取安卓最新版本信息
    public static void getAndroidVersion(AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", Settings.ANDROID_VERSION.getName());
        getWithParams(ApiUrls.getInstance().settingUrl(), params, receiver);
    }

    // 账单记录, 首页传null
    public static void getBillPage(String lastId, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        if (lastId != null) {
            params.put("lastId", "" + lastId);
        }
        getWithParams(ApiUrls.getInstance().billListUrl(), params, receiver);
    }

    // 最新消息
    public static void getLatestMessages(AttributeVisitor<BaseData> receiver) {
        getWithParams(ApiUrls.getInstance().latestMsgUrl(), null, receiver);
    }

    // 首页数据
    public static void getHomeStatistics(AttributeVisitor<BaseData> receiver) {
        getWithParams(ApiUrls.getInstance().statisticsHomeUrl(), null, receiver);
    }

    // 获取指定状态的我的任务
    public static void getMyTasksByStatus(int status, String lastId,
                                          int pageSize, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the other pages here, the size key is pageSize and lastId is always put; a null
        // lastId is not a String, so getWithParams leaves it out of the URL.
        params.put("status", String.valueOf(status));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("lastId", lastId);
        getWithParams(ApiUrls.getInstance().myTaskUrl(), params, receiver);
    }

    // 获取已发布及待发布的投稿
    public static void getPublishedSubmits(String lastCreatedAt, int limit,
                                           AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        // Two status ids go as a list, giving two status keys in the query; with more than one
        // item, the signer keeps the list as an array.
        List<String> status = new ArrayList<>();
        status.add(String.valueOf(SubmitStatus.PUBLISHED.getId()));
        status.add(String.valueOf(SubmitStatus.PRE_PUBLISHED.getId()));
        params.put("status", status);
        if (lastCreatedAt != null) {
            params.put("lastCreatedAt", lastCreatedAt);
        }
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }

    // 每页20条
    public static void getPublishedList(String lastCreatedAt,
                                          AttributeVisitor<BaseData> receiver) {
        // Fixes the page size of getPublishedSubmits at 20.
        getPublishedSubmits(lastCreatedAt, 20, receiver);
    }

    // 排行榜
    public static void getPassedRank(AttributeVisitor<BaseData> receiver) {
        getWithParams(ApiUrls.getInstance().rankPassedUrl(), null, receiver);
    }

    // 销售排行榜
    public static void getSaleRank(AttributeVisitor<BaseData> receiver) {
        getWithParams(ApiUrls.getInstance().rankSaleUrl(), null, receiver);
    }

    // 三个月的数据, startMonth为0时不传
    public static void getMonthlyStatistics(long startMonth,
                                            AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("monthCount", "3");
        // Zero is the only value treated as absent; any other startMonth, negatives included, is
        // sent as decimal text.
        if (startMonth != 0) {
            params.put("startMonth", "" + startMonth);
        }
        getWithParams(ApiUrls.getInstance().salesListUrl(), params, receiver);
    }

    // 投稿详情
    public static void getSubmitDetail(String submitId, AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        // Sent as a query parameter, unlike getMyTaskDetail, which appends its id to the path.
        params.put("id", submitId);
        getWithParams(ApiUrls.getInstance().submitDetailUrl(), params, receiver);
    }

    // 获取除已发布、待发布及未知状态外的投稿
    public static void getOtherSubmits(String lastUpdatedAt, int limit,
                                       AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "" + limit);
        if (lastUpdatedAt != null) {
            params.put("lastUpdatedAt", lastUpdatedAt);
        }
        List<String> status = new ArrayList<>();
        // Collects every SubmitStatus id except those of PUBLISHED, UNKNOWN and PRE_PUBLISHED, in
        // declaration order. The test compares ids, so any other constant sharing one of those ids
        // is left out too, and a constant added to SubmitStatus is included without changes here.
        for (SubmitStatus statusTag : SubmitStatus.values()) {
            if (!(statusTag.getId() == SubmitStatus.PUBLISHED.getId()
                    || statusTag.getId() == SubmitStatus.UNKNOWN.getId()
                    || statusTag.getId() == SubmitStatus.PRE_PUBLISHED.getId())) {
                status.add("" + statusTag.getId());
            }
        }
        params.put("status", status);
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }

    public static void getOtherSubmitsFirstPage(String lastUpdatedAt,
                                            AttributeVisitor<BaseData> receiver) {
        // Fixes the page size at 20 and passes lastUpdatedAt through unchanged.
        getOtherSubmits(lastUpdatedAt, 20, receiver);
    }

    // 获取APPROVED及LEAVED状态的投稿
    public static void getApprovedSubmits(String lastUpdatedAt, AttributeVisitor<BaseData> receiver) {
        // These filtered lists page by lastUpdatedAt, while getPublishedSubmits and getSubmitsPage
        // page by lastCreatedAt.
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        if (lastUpdatedAt != null) {
            params.put("lastUpdatedAt", lastUpdatedAt);
        }
        List<String> status = new ArrayList<>();
        status.add("" + SubmitStatus.APPROVED.getId());
        status.add("" + SubmitStatus.LEAVED.getId());
        params.put("status", status);
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }

    // 获取不限状态的投稿
    public static void getSubmitsPage(String lastCreatedAt, int limit,
                                      AttributeVisitor<BaseData> receiver) {
        // No status key is sent, so the list is not filtered by status.
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "" + limit);
        if (lastCreatedAt != null) {
            params.put("lastCreatedAt", lastCreatedAt);
        }
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }

    // 每页20条
    public static void getSubmitsFirstPage(String lastCreatedAt,
                                           AttributeVisitor<BaseData> receiver) {
        getSubmitsPage(lastCreatedAt, 20, receiver);
    }

    // 获取RANKED及ACCEPTED状态的投稿
    public static void getRankedSubmits(String lastUpdatedAt,
                                        AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        if (lastUpdatedAt != null) {
            params.put("lastUpdatedAt", lastUpdatedAt);
        }
        // getUncheckedSubmits, getSetPriceSubmits and getUploadedSubmits follow the same
        // two-status pattern and differ only in the ids listed.
        List<String> status = new ArrayList<>();
        status.add("" + SubmitStatus.RANKED.getId());
        status.add("" + SubmitStatus.ACCEPTED.getId());
        params.put("status", status);
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }

    // 获取UNCHECKED及PRE_APPROVED状态的投稿
    public static void getUncheckedSubmits(String lastUpdatedAt,
                                        AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        if (lastUpdatedAt != null) {
            params.put("lastUpdatedAt", lastUpdatedAt);
        }
        List<String> status = new ArrayList<>();
        status.add("" + SubmitStatus.UNCHECKED.getId());
        status.add("" + SubmitStatus.PRE_APPROVED.getId());
        params.put("status", status);
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }

    // 获取SET_PRICE及UPLOAD_ACCEPTED状态的投稿
    public static void getSetPriceSubmits(String lastUpdatedAt,
                                           AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        if (lastUpdatedAt != null) {
            params.put("lastUpdatedAt", lastUpdatedAt);
        }
        List<String> status = new ArrayList<>();
        status.add("" + SubmitStatus.SET_PRICE.getId());
        status.add("" + SubmitStatus.UPLOAD_ACCEPTED.getId());
        params.put("status", status);
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }

    // 获取UPLOADED及RANK_REVIEW状态的投稿
    public static void getUploadedSubmits(String lastUpdatedAt,
                                           AttributeVisitor<BaseData> receiver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "20");
        if (lastUpdatedAt != null) {
            params.put("lastUpdatedAt", lastUpdatedAt);
        }
        List<String> status = new ArrayList<>();
        // With two items the list reaches the signer as an array; with a single item a GET
        // signature would use the bare value instead.
        status.add("" + SubmitStatus.UPLOADED.getId());
        status.add("" + SubmitStatus.RANK_REVIEW.getId());
        params.put("status", status);
        getWithParams(ApiUrls.getInstance().submitListUrl(), params, receiver);
    }
}
