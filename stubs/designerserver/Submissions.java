/*
 * Part of the server stand-in (see DesignerServer): tags, submissions, their status changes, leave, reminders, reports and rebate applications.
 * State in memory, seeded from seed/submissions.json ("tags" and "submits", in the shape of the app's SubmitDetail).
 */
package designerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Submissions {

    static final int CANCELED = -10, UNCHECKED = 0, PRE_APPROVED = 1, APPROVED = 3, LEAVED = 9, UPLOADED = 15,
            RANK_REVIEW = 18, RANKED = 20, ACCEPTED = 25, SET_PRICE = 28;
    static final long DAY = 24 * 3600 * 1000L, WEEK = 7 * DAY;
    static final int MAX_LEAVES = 3, MAX_REMINDS = 3;

    private final DesignerServer server;
    private final JsonArray tags;
    private final List<JsonObject> submits = new ArrayList<>();
    private final List<JsonObject> rebates = new ArrayList<>();
    private int nextId = 1000;

    Submissions(DesignerServer server) {
        this.server = server;
        JsonObject seed = DesignerServer.seed("submissions");
        tags = seed.has("tags") ? seed.getAsJsonArray("tags") : new JsonArray();
        if (seed.has("submits")) {
            for (JsonElement item : seed.getAsJsonArray("submits")) {
                submits.add(item.getAsJsonObject());
                for (JsonElement file : item.getAsJsonObject().getAsJsonArray("SubmitFiles")) {
                    file.getAsJsonObject().addProperty("url", fileUrl(file.getAsJsonObject().get("id").getAsString()));
                }
                nextId = Math.max(nextId, Integer.parseInt(item.getAsJsonObject().get("id").getAsString()));
            }
        }
        server.route("GET", "/tag/", false, call -> tags);
        server.route("POST", "/submit/", false, this::create);
        server.route("GET", "/submit/list", false, this::list);
        server.route("GET", "/submit/detail", false, call -> detail(mine(call, call.need("id"))));
        server.route("PUT", "/submit/change-status", false, this::changeStatus);
        server.route("POST", "/leave/", false, this::leaveAll);
        server.route("POST", "/submit/remind", false, this::remind);
        server.route("POST", "/submit/report", false, this::report);
        server.route("POST", "/bill-return-apply/add", false, this::applyRebate);
    }

    /** Every stored submission, newest first (what the app has sent shows here). */
    public synchronized List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>(submits);
        out.sort((a, b) -> Long.compare(b.get("updatedAt").getAsLong(), a.get("updatedAt").getAsLong()));
        return out;
    }

    /** The rebate applications received, in order. */
    public synchronized List<JsonObject> rebates() {
        return new ArrayList<>(rebates);
    }

    private synchronized JsonObject mine(DesignerServer.Call call, String id) throws DesignerServer.Failure {
        for (JsonObject submit : submits) {
            if (submit.get("id").getAsString().equals(id) && call.userId.equals(submit.get("UserId").getAsString())) {
                return submit;
            }
        }
        throw new DesignerServer.Failure(404, "稿件不存在");
    }

    private synchronized Object create(DesignerServer.Call call) throws DesignerServer.Failure {
        long now = System.currentTimeMillis();
        JsonObject submit = new JsonObject();
        submit.addProperty("id", String.valueOf(++nextId));
        submit.addProperty("UserId", call.userId);
        submit.addProperty("title", call.need("title"));
        submit.addProperty("description", call.param("description"));
        submit.addProperty("status", UNCHECKED);
        submit.addProperty("type", call.param("type"));
        submit.addProperty("taskUserRelId", call.param("taskUserRelId"));
        submit.addProperty("createdAt", now);
        submit.addProperty("updatedAt", now);
        JsonArray files = new JsonArray();
        for (String fileId : call.list("files")) {
            JsonObject file = new JsonObject();
            file.addProperty("id", fileId);
            file.addProperty("type", 0);
            file.addProperty("url", fileUrl(fileId));
            files.add(file);
        }
        if (files.size() == 0) throw new DesignerServer.Failure(400, "缺少参数 files");
        submit.add("SubmitFiles", files);
        JsonArray submitTags = new JsonArray();
        for (String tagId : call.list("tags")) {
            JsonObject tag = tag(tagId);
            JsonObject submitTag = new JsonObject();
            submitTag.addProperty("TagId", tagId);
            submitTag.add("Tag", tag);
            submitTags.add(submitTag);
        }
        submit.add("SubmitTags", submitTags);
        submit.add("SubmitStatusHistories", new JsonArray());
        submit.add("SubmitRankHistories", new JsonArray());
        submit.add("SubmitProducts", new JsonArray());
        history(submit, UNCHECKED, now);
        submits.add(submit);
        if (call.param("taskUserRelId") != null) server.tasks.submitted(call.param("taskUserRelId"), call.userId, submit);
        return submit.get("id").getAsString();
    }

    private String fileUrl(String fileId) {
        return server.url() + "/files/" + fileId;
    }

    private JsonObject tag(String id) throws DesignerServer.Failure {
        for (JsonElement tag : tags) {
            if (tag.getAsJsonObject().get("id").getAsString().equals(id)) return tag.getAsJsonObject();
        }
        throw new DesignerServer.Failure(400, "没有标签 " + id);
    }

    /** Newest change first (newest first when paged by lastCreatedAt); lastUpdatedAt / lastCreatedAt page on from the last row shown. */
    private synchronized Object list(DesignerServer.Call call) {
        List<String> statuses = call.list("status");
        String limit = call.param("limit");
        String lastUpdatedAt = call.param("lastUpdatedAt");
        String lastCreatedAt = call.param("lastCreatedAt");
        JsonArray out = new JsonArray();
        List<JsonObject> rows = all();
        if (lastCreatedAt != null) rows.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        for (JsonObject submit : rows) {
            if (!call.userId.equals(submit.get("UserId").getAsString())) continue;
            if (!statuses.isEmpty() && !statuses.contains(submit.get("status").getAsString())) continue;
            if (lastUpdatedAt != null && submit.get("updatedAt").getAsLong() >= Long.parseLong(lastUpdatedAt)) continue;
            if (lastCreatedAt != null && submit.get("createdAt").getAsLong() >= Long.parseLong(lastCreatedAt)) continue;
            if (limit != null && out.size() == Integer.parseInt(limit)) break;
            out.add(submit);
        }
        return out;
    }

    private JsonObject detail(JsonObject submit) {
        synchronized (this) {
            JsonObject out = submit.deepCopy();
            int status = status(submit);
            boolean waiting = status == UPLOADED || status == RANK_REVIEW;
            long lastRemind = submit.has("lastRemindAt") ? Long.parseLong(submit.get("lastRemindAt").getAsString()) : 0;
            long since = Math.max(lastRemind, lastHistory(submit, status));
            out.addProperty("canLeave", (status == APPROVED || status == LEAVED) && leaves(submit) < MAX_LEAVES);
            out.addProperty("canRemind", waiting && submit.get("remindTimes").getAsInt() < MAX_REMINDS
                    && System.currentTimeMillis() - since >= DAY);
            out.addProperty("canReport", waiting && !submit.has("reported"));
            return out;
        }
    }

    private static int status(JsonObject submit) {
        return submit.get("status").getAsInt();
    }

    private static int leaves(JsonObject submit) {
        return submit.has("leaveTimes") ? submit.get("leaveTimes").getAsInt() : 0;
    }

    private static long lastHistory(JsonObject submit, int status) {
        long at = 0;
        for (JsonElement history : submit.getAsJsonArray("SubmitStatusHistories")) {
            if (history.getAsJsonObject().get("status").getAsInt() == status) {
                at = history.getAsJsonObject().get("createdAt").getAsLong();
            }
        }
        return at;
    }

    private static void history(JsonObject submit, int status, long now) {
        JsonObject history = new JsonObject();
        history.addProperty("status", status);
        history.addProperty("createdAt", now);
        submit.getAsJsonArray("SubmitStatusHistories").add(history);
        submit.addProperty("status", status);
        submit.addProperty("updatedAt", now);
    }

    /** Replies true when the change is allowed from the current status, else false. */
    private synchronized Object changeStatus(DesignerServer.Call call) throws DesignerServer.Failure {
        JsonObject submit = mine(call, call.need("id"));
        int to = Integer.parseInt(call.need("status"));
        int from = status(submit);
        boolean allowed;
        switch (to) {
            case CANCELED:
                allowed = Arrays.asList(UNCHECKED, PRE_APPROVED, APPROVED, LEAVED, UPLOADED, RANK_REVIEW, RANKED)
                        .contains(from);
                break;
            case LEAVED:
                return leave(submit);
            case RANK_REVIEW:
                allowed = from == RANKED && submit.getAsJsonArray("SubmitRankHistories").size() == 1;
                break;
            case ACCEPTED:
                allowed = from == RANKED;
                break;
            case SET_PRICE:
                allowed = from == ACCEPTED && call.param("priceType") != null;
                if (allowed) submit.addProperty("priceType", Integer.parseInt(call.param("priceType")));
                break;
            default:
                allowed = false;
        }
        if (allowed) history(submit, to, System.currentTimeMillis());
        return allowed;
    }

    /** A leave moves the upload deadline on by a week, at most three times a submission. */
    private boolean leave(JsonObject submit) {
        int from = status(submit);
        if ((from != APPROVED && from != LEAVED) || leaves(submit) >= MAX_LEAVES) return false;
        long deadline = Math.max(submit.get("uploadExpiredTime").getAsLong(),
                submit.has("leaveExpiredTime") ? submit.get("leaveExpiredTime").getAsLong() : 0);
        submit.addProperty("leaveExpiredTime", deadline + WEEK);
        submit.addProperty("leaveTimes", leaves(submit) + 1);
        history(submit, LEAVED, System.currentTimeMillis());
        return true;
    }

    /** Leave for every submission of the user that may still take one: replies their ids. */
    private synchronized Object leaveAll(DesignerServer.Call call) {
        List<String> ids = new ArrayList<>();
        for (JsonObject submit : submits) {
            if (call.userId.equals(submit.get("UserId").getAsString()) && leave(submit)) {
                ids.add(submit.get("id").getAsString());
            }
        }
        return ids;
    }

    private synchronized Object remind(DesignerServer.Call call) throws DesignerServer.Failure {
        JsonObject submit = mine(call, call.need("id"));
        if (!detail(submit).get("canRemind").getAsBoolean()) throw new DesignerServer.Failure(400, "暂不能提醒");
        submit.addProperty("remindTimes", submit.get("remindTimes").getAsInt() + 1);
        submit.addProperty("lastRemindAt", String.valueOf(System.currentTimeMillis()));
        return true;
    }

    private synchronized Object report(DesignerServer.Call call) throws DesignerServer.Failure {
        JsonObject submit = mine(call, call.need("id"));
        if (!detail(submit).get("canReport").getAsBoolean()) throw new DesignerServer.Failure(400, "已举报");
        submit.addProperty("reported", true);
        return true;
    }

    private synchronized Object applyRebate(DesignerServer.Call call) throws DesignerServer.Failure {
        String productId = call.need("SubmitProductId");
        String price = call.need("price");
        List<String> screenshots = call.list("screenshots");
        if (screenshots.isEmpty()) throw new DesignerServer.Failure(400, "缺少参数 screenshots");
        for (JsonObject submit : submits) {
            if (!call.userId.equals(submit.get("UserId").getAsString())) continue;
            for (JsonElement item : submit.getAsJsonArray("SubmitProducts")) {
                JsonObject product = item.getAsJsonObject();
                if (!product.get("id").getAsString().equals(productId)) continue;
                if (product.has("BillReturnApply") && !product.get("BillReturnApply").isJsonNull()) {
                    throw new DesignerServer.Failure(400, "已申请过返现");
                }
                JsonObject apply = new JsonObject();
                apply.addProperty("id", String.valueOf(rebates.size() + 1));
                apply.addProperty("SubmitProductId", productId);
                apply.addProperty("price", Float.parseFloat(price));
                apply.add("screenshots", DesignerServer.GSON.toJsonTree(screenshots));
                apply.addProperty("createdAt", System.currentTimeMillis());
                product.add("BillReturnApply", apply);
                rebates.add(apply);
                return apply.get("id").getAsString();
            }
        }
        throw new DesignerServer.Failure(404, "商品不存在");
    }
}
