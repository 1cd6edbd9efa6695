/*
 * Part of the server stand-in (see DesignerServer): web sign-in by QR code. The web page shows a
 * QR code holding "galnelix://login/CODE"; the app sends the scanned text and the stand-in
 * authorises the pending code for the signed-in user, once.
 */
package designerserver;

import com.google.gson.JsonElement;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WebSignIn {

    private static final String MARKER = "galnelix://login/";

    private final Set<String> pending = ConcurrentHashMap.newKeySet();
    /** Authorised code -> the user it signs in. */
    public final Map<String, String> authorised = new ConcurrentHashMap<>();

    WebSignIn(DesignerServer server) {
        for (JsonElement code : DesignerServer.seed("websignin").getAsJsonArray("pending")) {
            pending.add(code.getAsString());
        }
        server.route("POST", "/qrcode/match", false, this::match);
    }

    private Object match(DesignerServer.Call call) throws DesignerServer.Failure {
        String text = call.need("qrcode");
        String code = text.substring(text.indexOf(MARKER) + (text.contains(MARKER) ? MARKER.length() : 0));
        if (!pending.remove(code)) throw new DesignerServer.Failure(400, "二维码已失效，请刷新网页后重试");
        authorised.put(code, call.userId);
        return null;
    }
}
