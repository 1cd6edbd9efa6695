/*
 * Part of the server stand-in (see DesignerServer): tasks, my tasks, taking and giving up, ranks, sales and bills.
 * State (tasks, users' relations to them, sales records, bills) is seeded from seed/tasks.json and
 * kept in memory; pages, counts and ranks are computed from it on each request.
 */
package designerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Tasks {

    private final DesignerServer server;
    private final List<JsonObject> tasks = new ArrayList<>();
    /** TaskUserRel: id, TaskId, UserId, status (0 taken, 1/2 submitted/passed, -2 refused, -1 given up), Submit. */
    private final List<JsonObject> rels = new ArrayList<>();
    /** A product's sales in a month: UserId, productId, month "yyyy-MM", num. */
    private final List<JsonObject> sales = new ArrayList<>();
    private final List<JsonObject> bills = new ArrayList<>();
    /** SubmitProduct by id: id, SubmitId, Submit {id, title, SubmitFiles [{SubmitId, url}]}. */
    private final Map<String, JsonObject> products = new LinkedHashMap<>();

    Tasks(DesignerServer server) {
        this.server = server;
        JsonObject seed = DesignerServer.seed("tasks");
        for (String key : new String[]{"tasks", "rels", "sales", "bills", "products"}) {
            if (!seed.has(key)) continue;
            for (JsonElement item : seed.getAsJsonArray(key)) {
                JsonObject object = item.getAsJsonObject();
                switch (key) {
                    case "tasks": tasks.add(object); break;
                    case "rels": rels.add(object); break;
                    case "sales": sales.add(object); break;
                    case "bills": bills.add(object); break;
                    default: products.put(object.get("id").getAsString(), object);
                }
            }
        }
        server.route("GET", "/task", false, this::taskPage);
        server.route("GET", "/task/my", false, this::myTasks);
        server.route("GET", "/task/my/", false, this::detail);
        server.route("PUT", "/task/take", false, this::take);
        server.route("POST", "/task/leave", false, this::leave);
        server.route("GET", "/statistics/rank/sale", false, call -> ranking(true, call.userId));
        server.route("GET", "/statistics/rank/passed", false, call -> ranking(false, call.userId));
        server.route("GET", "/sales/list", false, this::salesList);
        server.route("GET", "/bill/list", false, this::billList);
        server.route("POST", "/bill-confirm", false, this::confirmBills);
    }

    /** The user's place in the sales ranking (1 is best), for the home statistics. */
    synchronized int saleRank(String userId) {
        return rankOf(saleCounts(), userId);
    }

    /** The user's place in the ranking by passed submissions. */
    synchronized int passedRank(String userId) {
        return rankOf(passedCounts(), userId);
    }

    /** The user's bills as the home statistics take them: money and time (createdAt). */
    synchronized List<JsonObject> bills(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject bill : bills) {
            if (!bill.get("UserId").getAsString().equals(userId)) continue;
            JsonObject entry = new JsonObject();
            entry.add("money", bill.get("money"));
            entry.add("time", bill.get("createdAt"));
            mine.add(entry);
        }
        return mine;
    }

    /** The user's sales by month as the home statistics take them: num and time (the month's start). */
    synchronized List<JsonObject> monthlySales(String userId) {
        TreeMap<Long, Integer> months = new TreeMap<>();
        for (JsonObject sale : sales) {
            if (sale.get("UserId").getAsString().equals(userId)) months.merge(month(sale), sale.get("num").getAsInt(), Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Integer> month : months.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("num", month.getValue());
            entry.addProperty("time", month.getKey());
            out.add(entry);
        }
        return out;
    }

    /** A submission sent for the user's task relation marks it submitted (1) with its Submit {id, title}. */
    synchronized void submitted(String relId, String userId, JsonObject submit) {
        for (JsonObject rel : rels) {
            if (!rel.get("id").getAsString().equals(relId) || !rel.get("UserId").getAsString().equals(userId)) continue;
            JsonObject brief = new JsonObject();
            brief.add("id", submit.get("id"));
            brief.add("title", submit.get("title"));
            rel.addProperty("status", 1);
            rel.add("Submit", brief);
        }
    }

    private static int intParam(DesignerServer.Call call, String name, int otherwise) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private JsonObject task(int id) throws DesignerServer.Failure {
        for (JsonObject task : tasks) {
            if (task.get("id").getAsInt() == id) return task;
        }
        throw new DesignerServer.Failure(404, "任务不存在");
    }

    /** A task as the lists show it, with how many may still take it. */
    private JsonObject taskInfo(JsonObject task) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "authority", "title", "createdAt", "deadline", "headCount"}) {
            if (task.has(key)) info.add(key, task.get(key));
        }
        int held = 0;
        for (JsonObject rel : rels) {
            if (rel.get("TaskId").getAsInt() == task.get("id").getAsInt() && rel.get("status").getAsInt() != -1) held++;
        }
        info.addProperty("headRestCount", Math.max(0, task.get("headCount").getAsInt() - held));
        return info;
    }

    /** GET /task: every task, newest first, limit a page after lastId. */
    private synchronized Object taskPage(DesignerServer.Call call) {
        int limit = intParam(call, "limit", 20);
        int lastId = intParam(call, "lastId", Integer.MAX_VALUE);
        List<JsonObject> sorted = new ArrayList<>(tasks);
        sorted.sort(Comparator.comparingInt((JsonObject t) -> t.get("id").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject task : sorted) {
            if (task.get("id").getAsInt() < lastId && list.size() < limit) list.add(taskInfo(task));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    /** GET /task/my: the user's relations of one status, newest first, pageSize a page after lastId. */
    private synchronized Object myTasks(DesignerServer.Call call) throws DesignerServer.Failure {
        int status = Integer.parseInt(call.need("status"));
        int pageSize = intParam(call, "pageSize", 20);
        int lastId = intParam(call, "lastId", Integer.MAX_VALUE);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rel : rels) {
            if (rel.get("UserId").getAsString().equals(call.userId) && rel.get("status").getAsInt() == status) mine.add(rel);
        }
        mine.sort(Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject rel : mine) {
            if (rel.get("id").getAsInt() >= lastId || list.size() == pageSize) continue;
            JsonObject item = rel.deepCopy();
            item.add("Task", taskInfo(task(rel.get("TaskId").getAsInt())));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", mine.size());
        page.addProperty("pageSize", pageSize);
        page.addProperty("lastId", list.size() == 0 ? 0 : list.get(list.size() - 1).getAsJsonObject().get("id").getAsInt());
        page.add("list", list);
        return page;
    }

    /** GET /task/my/{id}: a task's page, whether it can still be taken (status 0) and its relations. */
    private synchronized Object detail(DesignerServer.Call call) throws DesignerServer.Failure {
        JsonObject task = task(Integer.parseInt(call.tail));
        JsonObject detail = taskInfo(task);
        detail.add("contentCss", task.get("contentCss"));
        detail.addProperty("status", detail.get("headRestCount").getAsInt() > 0 ? 0 : 1);
        JsonArray taskRels = new JsonArray();
        for (JsonObject rel : rels) {
            if (rel.get("TaskId").getAsInt() == task.get("id").getAsInt()) taskRels.add(rel);
        }
        detail.add("TaskUserRels", taskRels);
        return detail;
    }

    /** PUT /task/take {id}: the user takes an open task that they don't hold yet. */
    private synchronized Object take(DesignerServer.Call call) throws DesignerServer.Failure {
        JsonObject task = task(Integer.parseInt(call.need("id")));
        if (task.get("deadline").getAsLong() < System.currentTimeMillis()) throw new DesignerServer.Failure(400, "任务已截止");
        if (taskInfo(task).get("headRestCount").getAsInt() == 0) throw new DesignerServer.Failure(400, "任务已领完");
        int nextId = 1;
        for (JsonObject rel : rels) {
            nextId = Math.max(nextId, rel.get("id").getAsInt() + 1);
            if (rel.get("TaskId").getAsInt() == task.get("id").getAsInt() && rel.get("UserId").getAsString().equals(call.userId)) {
                throw new DesignerServer.Failure(400, "已领取过该任务");
            }
        }
        JsonObject rel = new JsonObject();
        rel.addProperty("id", nextId);
        rel.add("TaskId", task.get("id"));
        rel.addProperty("UserId", call.userId);
        rel.addProperty("status", 0);
        rel.addProperty("createdAt", System.currentTimeMillis());
        rels.add(rel);
        return rel;
    }

    /** POST /task/leave {id}: the user gives up a task relation that they hold and haven't submitted. */
    private synchronized Object leave(DesignerServer.Call call) throws DesignerServer.Failure {
        int id = Integer.parseInt(call.need("id"));
        for (JsonObject rel : rels) {
            if (rel.get("id").getAsInt() == id && rel.get("UserId").getAsString().equals(call.userId)) {
                if (rel.get("status").getAsInt() != 0) throw new DesignerServer.Failure(400, "该任务不能放弃");
                rel.addProperty("status", -1);
                return rel;
            }
        }
        throw new DesignerServer.Failure(404, "任务不存在");
    }

    private Map<String, Integer> saleCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject sale : sales) counts.merge(sale.get("UserId").getAsString(), sale.get("num").getAsInt(), Integer::sum);
        return counts;
    }

    private Map<String, Integer> passedCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject rel : rels) {
            counts.merge(rel.get("UserId").getAsString(), rel.get("status").getAsInt() == 2 ? 1 : 0, Integer::sum);
        }
        return counts;
    }

    /** 1 + how many users count more; a user with nothing counts 0. */
    private static int rankOf(Map<String, Integer> counts, String userId) {
        int own = counts.getOrDefault(userId, 0);
        int rank = 1;
        for (int count : counts.values()) {
            if (count > own) rank++;
        }
        return rank;
    }

    /** A ranking, best first, of every user in the counts and the asking user: [{rank, user}]. */
    private synchronized Object ranking(boolean bySales, String userId) {
        Map<String, Integer> counts = bySales ? saleCounts() : passedCounts();
        counts.putIfAbsent(userId, 0);
        List<String> users = new ArrayList<>(counts.keySet());
        users.sort(Comparator.comparingInt((String u) -> counts.get(u)).reversed());
        JsonArray list = new JsonArray();
        for (String user : users) {
            JsonObject bean = new JsonObject();
            bean.addProperty("rank", rankOf(counts, user));
            bean.add("user", user(user));
            list.add(bean);
        }
        return list;
    }

    /** The user as the rankings show them: id, nickname and avatar from the accounts. */
    private JsonObject user(String id) {
        JsonObject account = server.accounts.user(id);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        for (String key : new String[]{"nickname", "avatar"}) {
            if (account != null && account.has(key)) user.add(key, account.get(key));
        }
        return user;
    }

    private JsonObject product(String id) {
        JsonObject product = products.get(id).deepCopy();
        for (JsonElement file : product.getAsJsonObject("Submit").getAsJsonArray("SubmitFiles")) {
            JsonObject object = file.getAsJsonObject();
            object.addProperty("url", server.url() + object.get("url").getAsString());
        }
        return product;
    }

    /** The start of a sales record's month ("yyyy-MM"). */
    private static long month(JsonObject sale) {
        try {
            return new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(sale.get("month").getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET /sales/list: the user's sales by month, newest first: the monthCount months that have
     * sales at or before startMonth (by default now), each with its products and their counts.
     */
    private synchronized Object salesList(DesignerServer.Call call) {
        int monthCount = intParam(call, "monthCount", 3);
        String start = call.param("startMonth");
        long startMonth = start == null ? System.currentTimeMillis() : Long.parseLong(start);
        TreeMap<Long, Map<String, Integer>> months = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject sale : sales) {
            if (!sale.get("UserId").getAsString().equals(call.userId)) continue;
            long month = month(sale);
            if (month > startMonth) continue;
            months.computeIfAbsent(month, m -> new LinkedHashMap<>())
                    .merge(sale.get("productId").getAsString(), sale.get("num").getAsInt(), Integer::sum);
        }
        JsonArray list = new JsonArray();
        SimpleDateFormat label = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        for (Map.Entry<Long, Map<String, Integer>> month : months.entrySet()) {
            if (list.size() == monthCount) break;
            JsonArray items = new JsonArray();
            for (Map.Entry<String, Integer> sold : month.getValue().entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("num", sold.getValue());
                item.add("product", product(sold.getKey()));
                items.add(item);
            }
            JsonObject sale = new JsonObject();
            sale.addProperty("timestamp", month.getKey());
            sale.addProperty("month", label.format(month.getKey()));
            sale.add("items", items);
            list.add(sale);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** GET /bill/list: the user's bills, newest first, limit a page after lastId. */
    private synchronized Object billList(DesignerServer.Call call) {
        int limit = intParam(call, "limit", 20);
        int lastId = intParam(call, "lastId", Integer.MAX_VALUE);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject bill : bills) {
            if (bill.get("UserId").getAsString().equals(call.userId) && bill.get("id").getAsInt() < lastId) mine.add(bill);
        }
        mine.sort(Comparator.comparingInt((JsonObject b) -> b.get("id").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject bill : mine.subList(0, Math.min(limit, mine.size()))) {
            JsonObject item = bill.deepCopy();
            item.add("SubmitProduct", product(bill.get("productId").getAsString()));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** POST /bill-confirm {billIds, productId}: the user confirms that settled bills (5) were paid (10). */
    private synchronized Object confirmBills(DesignerServer.Call call) throws DesignerServer.Failure {
        String productId = call.need("productId");
        List<JsonObject> confirmed = new ArrayList<>();
        for (String id : call.list("billIds")) {
            JsonObject found = null;
            for (JsonObject bill : bills) {
                if (bill.get("id").getAsString().equals(id) && bill.get("UserId").getAsString().equals(call.userId)
                        && bill.get("productId").getAsString().equals(productId)) found = bill;
            }
            if (found == null) throw new DesignerServer.Failure(404, "账单不存在");
            if (found.get("payStatus").getAsInt() != 5) throw new DesignerServer.Failure(400, "账单未结算");
            confirmed.add(found);
        }
        if (confirmed.isEmpty()) throw new DesignerServer.Failure(400, "缺少参数 billIds");
        for (JsonObject bill : confirmed) bill.addProperty("payStatus", 10);
        return null;
    }
}
