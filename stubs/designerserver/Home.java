/*
 * Part of the server stand-in (see DesignerServer): home statistics, articles, latest messages, notices and the app settings.
 * The home statistics are computed on every request from the state of Tasks (bills, sales, ranks)
 * and Submissions (the user's submissions and their statuses). State is seeded from seed/home.json:
 * articles by type, notices, and the settings that GET /setting answers; each user's read articles
 * are kept in memory.
 */
package designerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Home {

    /**
     * SubmitStatus ids: the ones from APPROVED on count as passed, the ones below UNCHECKED
     * (rejected, abandoned, aborted, canceled) as rejected, and the app takes the rest as in review.
     */
    private static final int UNCHECKED = 0;
    private static final int APPROVED = 3;
    /** SubmitStatus ids of the shelf messages (PRE_PUBLISHED, PUBLISHED). */
    private static final int PRE_PUBLISHED = 32;
    private static final int PUBLISHED = 40;

    private final DesignerServer server;
    /** Each user's read articles ("readArticles"), by user id. */
    private final JsonObject users = new JsonObject();
    private final JsonArray articles;
    private final JsonArray notices;
    private final Map<String, String> settings = new LinkedHashMap<>();

    Home(DesignerServer server) {
        this.server = server;
        JsonObject seed = DesignerServer.seed("home");
        articles = seed.getAsJsonArray("articles");
        notices = seed.getAsJsonArray("notices");
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("settings").entrySet()) {
            settings.put(entry.getKey(), entry.getValue().getAsString());
        }
        server.route("GET", "/statistics/home", false, this::home);
        server.route("GET", "/article", false, this::articles);
        server.route("GET", "/latest-msg", false, this::latest);
        server.route("POST", "/notice/read", false, this::read);
        server.route("GET", "/setting", true, this::setting);
    }

    /** Sets one of the app settings, e.g. ("android_version", "9.9.9") to offer a newer version. */
    public synchronized void setSetting(String name, String value) {
        settings.put(name, value);
    }

    private JsonObject user(String userId) {
        JsonObject user = users.getAsJsonObject(userId);
        if (user == null) {
            user = new JsonObject();
            users.add(userId, user);
        }
        return user;
    }

    /** The last five entries by time, oldest first, each labelled with its time in the given pattern. */
    private static JsonArray recent(List<JsonObject> entries, String valueName, String pattern) {
        List<JsonObject> sorted = new ArrayList<>(entries);
        sorted.sort(Comparator.comparingLong(e -> e.get("time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject entry : sorted.subList(Math.max(0, sorted.size() - 5), sorted.size())) {
            JsonObject point = new JsonObject();
            point.add(valueName, entry.get(valueName));
            point.addProperty("time", new SimpleDateFormat(pattern, Locale.CHINA).format(entry.get("time").getAsLong()));
            point.addProperty("timestamp", entry.get("time").getAsLong());
            out.add(point);
        }
        return out;
    }

    private synchronized Object home(DesignerServer.Call call) {
        List<JsonObject> bills = server.tasks.bills(call.userId);
        JsonObject home = new JsonObject();
        double total = 0;
        JsonObject last = null;
        for (JsonObject bill : bills) {
            total += bill.get("money").getAsDouble();
            if (last == null || bill.get("time").getAsLong() > last.get("time").getAsLong()) last = bill;
        }
        home.addProperty("totalIncome", total);
        home.addProperty("lastBill", last == null ? 0 : last.get("money").getAsDouble());
        home.addProperty("lastBillTime", last == null ? 0 : last.get("time").getAsLong());
        // The ranks are the ones the rank page lists.
        home.addProperty("passedRank", server.tasks.passedRank(call.userId));
        home.addProperty("salesRank", server.tasks.saleRank(call.userId));
        JsonObject counts = new JsonObject();
        int submits = 0, passed = 0, rejected = 0;
        for (JsonObject submit : server.submissions.all()) {
            if (!call.userId.equals(submit.get("UserId").getAsString())) continue;
            int status = submit.get("status").getAsInt();
            submits++;
            if (status >= APPROVED) passed++;
            else if (status < UNCHECKED) rejected++;
        }
        counts.addProperty("total", submits);
        counts.addProperty("passed", passed);
        counts.addProperty("rejected", rejected);
        home.add("submitCounts", counts);
        home.add("recentBills", recent(bills, "money", "MM/dd"));
        home.add("recentSales", recent(server.tasks.monthlySales(call.userId), "num", "M月"));
        return home;
    }

    /** One page of one type, newest first, older than lastCreatedAt when given. */
    private synchronized Object articles(DesignerServer.Call call) throws DesignerServer.Failure {
        int type = Integer.parseInt(call.need("type"));
        int limit = Integer.parseInt(call.need("limit"));
        String cursor = call.param("lastCreatedAt");
        List<JsonObject> page = new ArrayList<>();
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("type").getAsInt() != type) continue;
            if (cursor != null && article.get("createdAt").getAsLong() >= Long.parseLong(cursor)) continue;
            page.add(article);
        }
        page.sort(Comparator.comparingLong((JsonObject a) -> a.get("createdAt").getAsLong()).reversed());
        JsonObject out = new JsonObject();
        out.add("list", DesignerServer.GSON.toJsonTree(page.subList(0, Math.min(limit, page.size()))));
        return out;
    }

    private JsonObject latestArticle(int type, String userId) {
        JsonObject latest = null;
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("type").getAsInt() != type) continue;
            if (latest == null || article.get("createdAt").getAsLong() > latest.get("createdAt").getAsLong()) latest = article;
        }
        if (latest == null) return null;
        JsonObject out = latest.deepCopy();
        JsonArray statuses = new JsonArray();
        if (user(userId).getAsJsonArray("readArticles") != null
                && user(userId).getAsJsonArray("readArticles").contains(latest.get("id"))) {
            JsonObject status = new JsonObject();
            status.addProperty("status", 1);
            statuses.add(status);
        }
        out.add("ArticleStatuses", statuses);
        return out;
    }

    private JsonObject latestNotice(String userId, boolean shelf) {
        JsonObject latest = null;
        for (JsonElement element : notices) {
            JsonObject notice = element.getAsJsonObject();
            int type = notice.get("type").getAsInt();
            if (!userId.equals(notice.get("userId").getAsString()) || shelf != (type == PUBLISHED || type == PRE_PUBLISHED)) continue;
            if (latest == null || notice.get("createdAt").getAsLong() > latest.get("createdAt").getAsLong()) latest = notice;
        }
        if (latest == null) return null;
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "type", "status", "createdAt"}) out.add(key, latest.get(key));
        JsonObject submit = new JsonObject();
        submit.add("title", latest.get("title"));
        out.add("Submit", submit);
        return out;
    }

    private synchronized Object latest(DesignerServer.Call call) {
        JsonObject out = new JsonObject();
        out.add("checkMsg", latestNotice(call.userId, false));
        out.add("publishedMsg", latestNotice(call.userId, true));
        out.add("taobaoMsg", latestArticle(2, call.userId));
        out.add("articleMsg", latestArticle(1, call.userId));
        return out;
    }

    /** Marks the user's notices (type "notice") or articles (type "article") of the given ids read. */
    private synchronized Object read(DesignerServer.Call call) throws DesignerServer.Failure {
        String type = call.need("type");
        List<String> ids = call.list("ids");
        if (type.equals("notice")) {
            for (JsonElement element : notices) {
                JsonObject notice = element.getAsJsonObject();
                if (call.userId.equals(notice.get("userId").getAsString()) && ids.contains(notice.get("id").getAsString())) {
                    notice.addProperty("status", 1);
                }
            }
        } else {
            JsonObject user = user(call.userId);
            if (user.getAsJsonArray("readArticles") == null) user.add("readArticles", new JsonArray());
            for (String id : ids) user.getAsJsonArray("readArticles").add(Integer.parseInt(id));
        }
        return null;
    }

    private synchronized Object setting(DesignerServer.Call call) throws DesignerServer.Failure {
        String name = call.need("name");
        if (!settings.containsKey(name)) throw new DesignerServer.Failure(404, "没有设置 " + name);
        JsonObject out = new JsonObject();
        out.addProperty("name", name);
        out.addProperty("value", settings.get(name));
        return out;
    }
}
