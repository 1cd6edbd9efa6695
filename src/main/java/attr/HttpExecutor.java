package attr;

import android.os.Handler;
import android.os.Looper;

import com.galnelix.designer._common.gson.BaseData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.api.ApiResponseHandler;
import app.api.ApiResultCode;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import log.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request on OkHttp's threads, reads the reply as a BaseData and hands it to the visitor
 * on the main thread: a status of 200 as a value, anything else (and a failed call) as an
 * Attribute, by ApiResponseHandler's rules.
 */
public class HttpExecutor {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Rules RULES = new Rules();

    /** ApiResponseHandler's rules, reached from here through a subclass. */
    private static class Rules extends ApiResponseHandler {
        Attribute check(String tag, BaseData data) {
            return isAttribute(tag, data) ? asAttribute(tag, data) : null;
        }
    }

    public static void execute(Request request, String tag, AttributeVisitor<BaseData> visitor) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("http " + tag + " " + e);
                Attribute attribute = new Attribute();
                attribute.setIndex(ApiResultCode.UNKNOWN.getCode());
                attribute.setValue(String.valueOf(e.getMessage()));
                MAIN.post(() -> visitor.onAttribute(tag, attribute));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                BaseData data;
                try {
                    data = parse(body);
                } catch (RuntimeException e) {
                    onFailure(call, new IOException("HTTP " + response.code() + " " + body, e));
                    return;
                }
                Attribute attribute = RULES.check(tag, data);
                MAIN.post(() -> {
                    if (attribute != null) visitor.onAttribute(tag, attribute);
                    else visitor.onValue(tag, data);
                });
            }
        });
    }

    /** data is kept as its JSON text, for the caller's own gson model. */
    private static BaseData parse(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        BaseData data = new BaseData();
        JsonElement status = json.get("status");
        if (status != null && !status.isJsonNull()) data.setStatus(status.getAsInt());
        JsonElement err = json.get("err");
        if (err != null && !err.isJsonNull()) data.setErr(err.getAsString());
        JsonElement value = json.get("data");
        if (value != null && !value.isJsonNull()) {
            data.setData(value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString() : value.toString());
        }
        return data;
    }
}
