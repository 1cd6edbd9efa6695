/*
 * Produces the signed headers for the API senders. A caller picks a method-specific entry point,
 * and buildSignedRequest draws a random nonce and reads the current time and the logged-in user's
 * token. buildSignPayload serializes the parameters into key-ordered JSON, and signRequest signs
 * the combined payload. Token, timestamp, nonce and sign then go out as headers together with a
 * fixed API-VERSION.
 */
package app.api;

import com.google.gson.Gson;
import com.galnelix.designer._common.gson.Sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import event.EventBusManager;
import app.tools.CryptoUtils;
import manager.UserManager;

import okhttp3.Headers;

/**
 * 请求签名工具类
 */

public class RequestSigner {

    /**
     * The lower-case value is the method text placed in the signed payload.
     */
    private enum HttpMethod {
        POST("post"),
        GET("get"),
        PUT("put");
        String value;
        HttpMethod(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    private static Headers buildSignedRequest(HashMap<String, Object> params,
                                              HttpMethod method) {
        // The nonce is any int, negatives included, and the timestamp is in milliseconds; both are
        // signed and sent as decimal text. A logged-out caller signs and sends an empty token.
        int nonce = new Random().nextInt();
        long timestamp = System.currentTimeMillis();
        String token;
        if (UserManager.getInstance().isLoggedIn()) {
            token = UserManager.getInstance().getUser().getToken();
        } else {
            token = "";
        }
        String sign = buildSignPayload(token, method, timestamp, nonce, params);
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add("API-VERSION", "3");
        headerBuilder.add("token", token);
        headerBuilder.add("timestamp", "" + timestamp);
        headerBuilder.add("nonce", "" + nonce);
        headerBuilder.add("sign", sign);
        return headerBuilder.build();
    }

    static Headers buildGetRequest(HashMap<String, Object> params) {
       return buildSignedRequest(params, HttpMethod.GET);
    }

    static Headers buildPostRequest(HashMap<String, Object> params) {
       return buildSignedRequest(params, HttpMethod.POST);
    }

    static Headers buildPutRequest(HashMap<String, Object> params) {
       return buildSignedRequest(params, HttpMethod.PUT);
    }

    /**
     * The payload is appKey + method + "token=..&timestamp=..&nonce=.." + json. For example, a
     * logged-out POST with no params signs appKey + "post" + "token=&timestamp=1000&nonce=7" +
     * "{}".
     */
    private static String signRequest(String token, HttpMethod method, long timestamp, int nonce, String json) {
        String requestMethod = method.getValue();
        String requestParams = "token=" + token + "&timestamp=" + timestamp + "&nonce=" + nonce;
        String appKey = "YOUR_APP_KEY";
        String signPayload = appKey + requestMethod + requestParams
                + (json == null ? "" : json);
        String sign = CryptoUtils.signRequest(signPayload);
        Sign entity = new Sign();
        entity.setExpress(signPayload);
        entity.setEncrypt(sign);
        // Each computed signature is posted on the event bus as a Sign entity, together with its
        // payload.
        EventBusManager.getInstance().post(entity);
        return sign;
    }

    private static String buildSignPayload(String token, HttpMethod method, long timestamp, int nonce, HashMap<String, Object> params) {
        String json;
        if (params != null) {
            Set<String> keySet = params.keySet();
            List<String> keys = new ArrayList<>(keySet);
            // The case-insensitive sort does not decide the final order: the TreeMap reorders keys
            // by natural, case-sensitive string order, so for example "SubmitProductId" comes
            // before "price" because upper-case letters sort first.
            Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
            // TreeMap按key排序
            Map<String, Object> sortedParams = new TreeMap<>();
            for (String key : keys) {
                Object sortItem = params.get(key);
                // GET中长度为1的列表按其元素签名
                if (sortItem instanceof List && method == HttpMethod.GET) {
                    List sortList = (List) sortItem;
                    // A one-item list thus signs as its bare value, matching getWithParams, which
                    // writes such a list as a single key=value pair; longer lists stay arrays.
                    if (sortList.size() == 1) {
                        sortItem = sortList.get(0);
                    } else {
                        sortItem = params.get(key);
                    }
                } else {
                    sortItem = params.get(key);
                }
                sortedParams.put(key, sortItem);
            }
            json = new Gson().toJson(sortedParams);
        } else {
            // A null map signs as {}, the same text Gson gives an empty map.
            json = "{}";
        }
        return signRequest(token, method, timestamp, nonce, json);
    }
}
