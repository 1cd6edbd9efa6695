/*
 * Uploads a file from disk or an in-memory byte array as a multipart form, through the same
 * signed, auto sign-in path as DesignerApi. The two entry points differ only in data source and
 * target URL, and both end in postMultipart.
 */
package app.api;

import com.galnelix.designer._common.gson.BaseData;

import java.io.File;
import java.util.HashMap;

import app.attr.AttributeVisitor;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文件上传统一API
 */

public class FileUploader {
    private static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");

    public static void uploadFile(String filePath, AttributeVisitor<BaseData> receiver) {
        String requestPath = ApiUrls.getInstance().uploadUrl();
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MULTIPART_MEDIA_TYPE, file);
        postMultipart(requestPath, requestBody, receiver);
    }

    public static void uploadBytes(byte[] bytes, AttributeVisitor<BaseData> receiver) {
        String requestPath = ApiUrls.getInstance().publicUploadUrl();
        RequestBody requestBody = RequestBody.create(MULTIPART_MEDIA_TYPE, bytes);
        postMultipart(requestPath, requestBody, receiver);
    }

    static void postMultipart(String requestPath, RequestBody requestBody,
                                      AttributeVisitor<BaseData> receiver) {
        // The content goes in form field "file" under a fixed file name whatever its source. The
        // signature is computed over null params, which RequestSigner signs as {}, and an empty
        // map goes to sendWithAutoSignIn.
        MultipartBody multipartBody = new MultipartBody.Builder()
                  .setType(MultipartBody.FORM)
                  .addFormDataPart("file", "design-draft.jpeg", requestBody)
                  .build();

        Headers headers = RequestSigner.buildPostRequest(null);
        Request request = new Request.Builder()
                  .headers(headers)
                  .url(requestPath)
                  .post(multipartBody)
                  .build();
        String tag = requestPath +System.currentTimeMillis();
        AutoSignInHttp.sendWithAutoSignIn(new HashMap<>(), request, tag, receiver);
    }
}
