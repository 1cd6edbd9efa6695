/*
 * Sends requests so that an authentication failure can be recovered. A reply with the unauthorized
 * code stores the request in a shared static list and posts the failure on the event bus. An
 * invalid-login-token reply empties that list and posts a fresh event carrying its code and
 * message. When a later successful reply through the same wrapper parses into a non-null User,
 * every stored request is resent through DesignerApi or FileUploader and then removed. The
 * caller's callback receives the original outcome in every case.
 */
package app.api;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.attr.Attribute;
import app.attr.AttributeVisitor;
import attr.HttpExecutor;
import event.EventBusManager;
import log.Logger;
import app.tools.JsonUtils;
import okhttp3.MultipartBody;
import okhttp3.Request;

class AutoSignInHttp {
    //存储网络请求的集合
    private static List<PendingRequest> pendingRequests = new ArrayList<>();

    /**
     * The params map is kept beside the Request because GET and JSON resends rebuild the call from
     * the map, not from the stored body.
     */
    private static void enqueue(HashMap<String, Object> params, Request request, AttributeVisitor<BaseData> callback) {
        pendingRequests.add(new PendingRequest(params, request, callback));
    }

    //重新请求接口
    private static void retryPending() {
        Iterator<PendingRequest> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            PendingRequest pendingRequest = iterator.next();
            Request request = pendingRequest.getRequest();
            String url = request.url().url().toString();
            String method = request.method();
            if (method.equals("GET")) {
                String baseUrl = request.url().url().getProtocol() + "://";
                url = baseUrl + request.url().url().getAuthority();
                DesignerApi.getWithParams(url + request.url().url().getPath(), pendingRequest.getParams(), pendingRequest.getCallback());
            } else if (request.body() instanceof MultipartBody) {
                // An upload is sent again with its own file part, signed with the new token.
                FileUploader.postMultipart(url, ((MultipartBody) request.body()).part(0).body(), pendingRequest.getCallback());
            } else if (method.equals("POST")) {
                // Checked after the multipart branch, so a multipart POST never reaches here;
                // plain POST and PUT resend the stored params as JSON.
                DesignerApi.postJson(url, pendingRequest.getParams(), pendingRequest.getCallback());
            } else if (method.equals("PUT")) {
                DesignerApi.putJson(url, pendingRequest.getParams(), pendingRequest.getCallback());
            }
            // Removed whatever the method, so a request with some other method, such as DELETE, is
            // dropped without being resent.
            iterator.remove();
        }
    }

    //清空存储的接口
    private static void clearPending() {
        pendingRequests.clear();
    }


    /**
     * The Request travels inside the wrapping callback so it can be queued again if the reply is
     * unauthorized.
     */
    public static void sendWithAutoSignIn(HashMap<String, Object> params, Request request, String url, AttributeVisitor<BaseData> attributeVisitor) {
        HttpExecutor.execute(request, url, new SignInRetryCallback(params, request, attributeVisitor));
    }

    static private class PendingRequest {
        private HashMap<String, Object> params;
        private Request request;
        private AttributeVisitor<BaseData> callback;

        public PendingRequest() {
        }

        public PendingRequest(HashMap<String, Object> params, Request request, AttributeVisitor<BaseData> callback) {
            this.params = params;
            this.request = request;
            this.callback = callback;
        }

        public AttributeVisitor<BaseData> getCallback() {
            return callback;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }

        public Request getRequest() {
            return request;
        }
    }

    private static class SignInRetryCallback implements AttributeVisitor<BaseData> {
        private HashMap<String, Object> params;
        private Request request;
        private AttributeVisitor<BaseData> callback;

        SignInRetryCallback(HashMap<String, Object> params, Request request, AttributeVisitor<BaseData> callback) {
            this.params = params;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onAttribute(String url, Attribute value) {
            Logger.error("AutoSignInHttp onFailure " + url);
            // Only these two codes touch the queue; any other failure is just logged and
            // forwarded.
            if (value.getIndex() == ApiResultCode.UNAUTHORIZED.getCode()) {
                AutoSignInHttp.enqueue(this.params, this.request, this.callback);
                EventBusManager.getInstance().post(value);
            } else if (value.getIndex() == ApiResultCode.INVALID_LOGIN_TOKEN.getCode()) {
                AutoSignInHttp.clearPending();
                Attribute attr = new Attribute();
                attr.setIndex(ApiResultCode.INVALID_LOGIN_TOKEN.getCode());
                attr.setValue(ApiResultCode.INVALID_LOGIN_TOKEN.getMessage());
                EventBusManager.getInstance().post(attr);
            }
            // Forwarded after any queueing or event posting, so the caller still sees the failure.
            callback.onAttribute(url, value);
        }

        @Override
        public void onValue(String url, BaseData value) {

            callback.onValue(url, value);

            // Only a reply whose data parses into a User counts as a sign-in; any other reply
            // leaves the queue waiting.
            User user = JsonUtils.fromJson(value.getData(), User.class);

            if (user == null) {
                return;
            }

            //重新请求接口
            if (AutoSignInHttp.pendingRequests.size() > 0) {

                Logger.info("登录成功 " + " AutoRetryRequests size = " + AutoSignInHttp.pendingRequests.size());

                AutoSignInHttp.retryPending();
            }
        }
    }
}
