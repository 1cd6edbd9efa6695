/*
 * Part of the server stand-in (see DesignerServer): users, sign-in, sign-up, SMS codes, passwords, profile updates, payout account and uploads.
 * Users are seeded from seed/accounts.json; passwords are kept as the SHA-256 hex the app sends.
 * SMS codes are printed on the console, where the user reads them.
 */
package designerserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    private final DesignerServer server;
    private final SecureRandom random = new SecureRandom();
    /** User id -> the stored user (the fields of the app's User.UserBean, plus pwd). */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Phone -> the last SMS code sent to it, and the area code it was sent with. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> areas = new ConcurrentHashMap<>();
    /** Upload id -> the file's bytes. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Accounts(DesignerServer server) {
        this.server = server;
        JsonElement seeded = DesignerServer.seed("accounts").get("users");
        if (seeded != null) {
            for (JsonElement user : seeded.getAsJsonArray()) users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
        }
        server.route("POST", "/public/send-auth-code", true, this::sendCode);
        server.route("POST", "/public/register", true, this::register);
        server.route("POST", "/public/login", true, this::login);
        server.route("PUT", "/public/forget-pwd", true, this::forgetPwd);
        server.route("POST", "/user/update", false, this::update);
        server.route("PUT", "/user/change-wallet", false, this::changeWallet);
        server.route("POST", "/upload", false, this::upload);
        server.route("POST", "/public/upload", true, this::upload);
        server.route("GET", "/files/", true, call -> {
            byte[] file = files.get(call.tail);
            if (file == null) throw new DesignerServer.Failure(404, "no file " + call.tail);
            return file;
        });
    }

    /** The stored user of this id (null when there is none), for the other areas. */
    public JsonObject user(String id) {
        return id == null ? null : users.get(id);
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone.equals(user.get("phone").getAsString())) return user;
        }
        return null;
    }

    private Object sendCode(DesignerServer.Call call) throws DesignerServer.Failure {
        String phone = call.need("phone");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        if (call.param("phoneArea") != null) areas.put(phone, call.param("phoneArea"));
        System.out.println("SMS to +" + call.param("phoneArea") + " " + phone + " (codeType " + call.param("codeType")
                + "): your code is " + code);
        return null;
    }

    /** Checks and uses up the SMS code last sent to this phone. */
    private void checkCode(String phone, String code) throws DesignerServer.Failure {
        if (code == null || !code.equals(codes.get(phone))) throw new DesignerServer.Failure(40102, "无效的验证码");
        codes.remove(phone);
    }

    private Object register(DesignerServer.Call call) throws DesignerServer.Failure {
        String phone = call.need("phone");
        String pwd = call.need("pwd");
        if (byPhone(phone) != null) throw new DesignerServer.Failure(40101, "该手机号已被使用注册");
        checkCode(phone, call.param("authCode"));
        JsonObject user = new JsonObject();
        String id = String.valueOf(users.size() + 1);
        while (users.containsKey(id)) id = String.valueOf(Integer.parseInt(id) + 1);
        String now = Instant.now().toString();
        user.addProperty("id", id);
        user.addProperty("phone", phone);
        user.addProperty("phoneArea", areas.getOrDefault(phone, "86"));
        user.addProperty("pwd", pwd);
        user.addProperty("createdAt", now);
        user.addProperty("updatedAt", now);
        user.addProperty("invitationCode", Integer.toString(random.nextInt(Integer.MAX_VALUE), 36).toUpperCase());
        user.addProperty("invitationLimitNum", 5);
        users.put(id, user);
        return signIn(user);
    }

    /** type 0: pwd is the password's SHA-256 hex; type 1: pwd is the login token the app keeps. */
    private Object login(DesignerServer.Call call) throws DesignerServer.Failure {
        JsonObject user = byPhone(call.need("phone"));
        if (user == null) throw new DesignerServer.Failure(40106, "不存在该用户");
        String pwd = call.need("pwd");
        if ("1".equals(call.param("type"))) {
            if (!user.has("loginToken") || !pwd.equals(user.get("loginToken").getAsString())) {
                throw new DesignerServer.Failure(40109, "登录失效");
            }
        } else if (!pwd.equals(user.get("pwd").getAsString())) {
            throw new DesignerServer.Failure(40105, "密码错误");
        }
        return signIn(user);
    }

    /** A new session: the reply's data is the app's User {token, user}. */
    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        server.sessions.put(token, user.get("id").getAsString());
        if (!user.has("loginToken")) user.addProperty("loginToken", UUID.randomUUID().toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.add("user", shown(user));
        return reply;
    }

    /** The user as the app gets it: without the password. */
    private static JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        return copy;
    }

    private Object forgetPwd(DesignerServer.Call call) throws DesignerServer.Failure {
        String phone = call.need("phone");
        JsonObject user = byPhone(phone);
        if (user == null) throw new DesignerServer.Failure(40106, "不存在该用户");
        checkCode(phone, call.param("code"));
        user.addProperty("pwd", call.need("pwd"));
        return null;
    }

    private Object update(DesignerServer.Call call) {
        JsonObject user = users.get(call.userId);
        for (String field : new String[]{"avatar", "nickname", "qq"}) {
            if (call.param(field) != null) user.addProperty(field, call.param(field));
        }
        if (call.param("sex") != null) user.addProperty("sex", Integer.parseInt(call.param("sex")));
        user.addProperty("updatedAt", Instant.now().toString());
        return shown(user);
    }

    private Object changeWallet(DesignerServer.Call call) throws DesignerServer.Failure {
        JsonObject user = users.get(call.userId);
        checkCode(user.get("phone").getAsString(), call.param("code"));
        for (String field : new String[]{"bankCardOwner", "bankCardId", "bankCardAddress"}) {
            user.addProperty(field, call.need(field));
        }
        user.addProperty("updatedAt", Instant.now().toString());
        return shown(user);
    }

    /** Stores the "file" part of a multipart body; answers {id, url}, the url serving it back. */
    private Object upload(DesignerServer.Call call) throws DesignerServer.Failure {
        byte[] file = filePart(call);
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, file);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("url", server.url() + "/files/" + id);
        return reply;
    }

    private static byte[] filePart(DesignerServer.Call call) throws DesignerServer.Failure {
        int at = call.type == null ? -1 : call.type.indexOf("boundary=");
        if (at < 0) throw new DesignerServer.Failure(40100, "参数丢失");
        String mark = "--" + call.type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // Headers and boundaries are ASCII, so a Latin-1 view keeps byte offsets.
        String body = new String(call.bytes, StandardCharsets.ISO_8859_1);
        for (int start = body.indexOf(mark); start >= 0; ) {
            int next = body.indexOf(mark, start + mark.length());
            if (next < 0) break;
            String part = body.substring(start + mark.length(), next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).contains("name=\"file\"")) {
                int from = start + mark.length() + split + 4;
                int to = next - 2; // the CRLF before the next boundary
                byte[] out = new byte[to - from];
                System.arraycopy(call.bytes, from, out, 0, out.length);
                return out;
            }
            start = next;
        }
        throw new DesignerServer.Failure(40100, "参数丢失");
    }
}
