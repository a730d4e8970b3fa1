/*
 * Replacement server: orders. The order hall and its conditions, an order's detail,
 * bidding and refusing a pushed order, the customer choosing a worker, the order's states and its
 * timeline, cancelling, the final payment's figures, the review, the worker's distance, and the city
 * list. Pushes the push service would deliver are kept in "pushes" (userId, type, orderId).
 * Rows and status codes: /work/orders-schema.md.
 */
package jiazheng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class OrderApi {
    static final double HALL_KM = 50;
    static final long CHOOSE_MS = 30 * 60 * 1000;
    static final int MAX_BIDS = 3;

    static void register(StubServer server) {
        server.route("orderapi/orderHall", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                double[] at = at(req, user);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject order : req.store.table("orders")) {
                    JsonObject row = listRow(order, at);
                    if (openFor(order, user) && row.get("dis").getAsDouble() <= HALL_KM) rows.add(row);
                }
                sort(rows, "2");
                JsonObject hall = Paging.page(rows, req, "searchOrder");
                JsonArray pages = new JsonArray();
                for (JsonObject menu : req.store.table("menus")) {
                    if (pages.size() == 0 || pages.get(pages.size() - 1).getAsJsonArray().size() == 8) pages.add(new JsonArray());
                    pages.get(pages.size() - 1).getAsJsonArray().add(menu);
                }
                hall.add("menu", pages);
                return hall;
            }
        });
        server.route("orderapi/searchByService", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                boolean city = "1".equals(req.p("type"));
                String id = req.need("serviceId", "请选择服务类型");
                JsonObject big = req.store.find("categories", "typeId", city ? id : bigOf(req.store, id));
                if (big == null) throw new ApiError("服务类型不存在");
                JsonObject result = new JsonObject();
                JsonArray smalls = new JsonArray();
                for (JsonElement small : big.getAsJsonArray("childArray")) {
                    smalls.add(option(Store.text(small.getAsJsonObject(), "typeId"), Store.text(small.getAsJsonObject(), "typeName")));
                }
                result.add("searchService", smalls);
                JsonArray places = new JsonArray();
                if (city) {
                    places.add(option("0", "全城"));
                    for (JsonObject district : req.store.where("districts", "_city", Store.text(user, "userNowCity"))) places.add(district);
                } else {
                    for (JsonObject distance : req.store.table("distances")) places.add(distance);
                }
                result.add(city ? "quyu" : "fujin", places);
                JsonArray sorts = new JsonArray();
                for (JsonObject sort : req.store.table("sorts")) sorts.add(sort);
                result.add("shaixuan", sorts);
                return result;
            }
        });
        server.route("orderapi/searchByTittle", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                double[] at = at(req, user);
                String service = req.p("serviceId");
                JsonObject district = req.store.find("districts", "tableId", req.p("quyu"));
                int km = req.num("fujin", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject order : req.store.table("orders")) {
                    String type = Store.text(order, "orderServerId");
                    if (!openFor(order, user)) continue;
                    if (!service.isEmpty() && !service.equals(type) && !service.equals(bigOf(req.store, type))) continue;
                    if (district != null && !String.valueOf(Store.text(order, "cityName")).contains(Store.text(district, "tableName"))) continue;
                    JsonObject row = listRow(order, at);
                    if (km == 0 || row.get("dis").getAsDouble() <= km) rows.add(row);
                }
                sort(rows, req.p("shaixuan"));
                return Paging.page(rows, req, "searchOrder");
            }
        });
        server.route("orderapi/orderInfo", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = order(req);
                String me = Store.text(user, "userId");
                JsonObject customer = req.store.find("users", "userId", Store.text(order, "userId"));
                JsonObject detail = order.deepCopy();
                JsonArray workers = new JsonArray();
                for (JsonObject bid : bids(req.store, order, "0", "1")) {
                    JsonObject worker = req.store.find("users", "userId", Store.text(bid, "userId"));
                    JsonObject info = new JsonObject();
                    for (String field : new String[]{"userId", "userName", "userHeadPic"}) info.add(field, worker.get(field));
                    workers.add(info);
                }
                detail.add("orderWorker", workers);
                for (String field : new String[]{"userName", "userPhone", "userHeadPic"}) detail.add(field, customer.get(field));
                detail.addProperty("level", num(customer, "xingji", 5));
                detail.addProperty("userType", Store.text(user, "userType"));
                int s = status(order);
                boolean mine = me.equals(Store.text(order, "userId"));
                boolean act = s == 1 || s == 2 ? !mine && bid(req.store, order, me) == null : (s == 0 || s == 9) && mine;
                detail.addProperty("userSf", act ? "1" : "2");
                return detail;
            }
        });
        server.route("orderapi/orderTsInfo", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = order(req);
                JsonObject info = order.deepCopy();
                info.add("Ifbaoxian", order.get("ifBaoxian"));
                info.addProperty("dis", listRow(order, at(req, user)).get("dis").getAsString());
                return info;
            }
        });
        server.route("orderapi/userJieDan", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = order(req);
                String me = Store.text(user, "userId");
                int type = (int) num(user, "userType", 0);
                if (status(order) != 1 && status(order) != 2) throw new ApiError("订单已停止竞单");
                if (me.equals(Store.text(order, "userId"))) throw new ApiError("不能竞自己发布的订单");
                if (type == 0) throw new ApiError("请先完成认证");
                if (bid(req.store, order, me) != null) throw new ApiError("您已参与竞单");
                String service = Store.text(order, "orderServerId");
                if (checked(req.store, service)) {
                    boolean passed = false;
                    for (JsonObject apply : req.store.where("skillApplies", "userId", me)) {
                        passed |= service.equals(Store.text(apply, "typeId")) && "1".equals(Store.text(apply, "applyCheckStatus"));
                    }
                    if (!passed) throw new ApiError("用户未认证该技能！");
                }
                if (num(user, "userGongjuan", 0) < 1) throw new ApiError("用户工券不足！");
                if (type == 1 && "1".equals(Store.text(order, "orderIfYugu"))) req.need("workerMoney", "请填写预估价格");
                if (type == 2) {
                    req.need("workerName", "请填写师傅姓名");
                    req.need("workerTel", "请填写师傅手机号");
                }
                JsonObject bid = new JsonObject();
                bid.add("orderId", order.get("orderId"));
                bid.addProperty("userId", me);
                for (String field : new String[]{"workerMoney", "workerName", "workerTel"}) bid.addProperty(field, req.p(field));
                bid.addProperty("qdtime", now());
                bid.addProperty("workerStatus", "0");
                req.store.insert("orderWorkers", "woekerId", bid);
                user.addProperty("userGongjuan", (int) num(user, "userGongjuan", 0) - 1);
                if (bids(req.store, order, "0").size() >= MAX_BIDS) {
                    order.addProperty("_closed", System.currentTimeMillis());
                    move(order, 12, "竞单结束", "");
                } else if (status(order) == 1) {
                    move(order, 2, "师傅竞单", "");
                }
                push(req.store, Store.text(order, "userId"), "2", order);
                return "竞单成功";
            }
        });
        server.route("orderapi/JieDan", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = order(req);
                if (!order.has("_refused")) order.add("_refused", new JsonArray());
                order.getAsJsonArray("_refused").add(Store.text(user, "userId"));
                return "已拒绝该订单";
            }
        });
        server.route("orderapi/delOrder", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject order = order(req);
                if (!Store.text(req.user(), "userId").equals(Store.text(order, "userId"))) throw new ApiError("只能删除自己发布的订单");
                if (status(order) != 0 && status(order) != 9) throw new ApiError("订单进行中，不能删除");
                req.store.table("orders").remove(order);
                req.store.table("orderWorkers").removeAll(req.store.where("orderWorkers", "orderId", Store.text(order, "orderId")));
                return "订单已删除";
            }
        });
        server.route("orderapi/companyOrderList", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonObject order = order(req);
                JsonObject result = new JsonObject();
                result.add("findOrderWorker", bidViews(req.store, order, bids(req.store, order, "0", "1")));
                return result;
            }
        });
        server.route("orderapi/userJiaoYi", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject bid = req.store.get("orderWorkers", "woekerId", req.p("orderWorkeId"), "请先选择师傅");
                JsonObject order = req.store.get("orders", "orderId", Store.text(bid, "orderId"), "订单不存在");
                if (!Store.text(user, "userId").equals(Store.text(order, "userId"))) throw new ApiError("只能为自己的订单选择师傅");
                if (!open(status(order)) || !"0".equals(Store.text(bid, "workerStatus"))) throw new ApiError("订单状态已变化，请刷新");
                bid.addProperty("workerStatus", "1");
                order.add("_workerUserId", bid.get("userId"));
                move(order, 3, "选择师傅", "已选择" + Store.text(req.store.find("users", "userId", Store.text(bid, "userId")), "userName"));
                push(req.store, Store.text(bid, "userId"), "2", order);
                return "选择师傅成功";
            }
        });
        server.route("orderapi/toOrderStates", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = order(req);
                boolean customer = Store.text(user, "userId").equals(Store.text(order, "userId"));
                JsonObject chosen = chosen(req.store, order);
                if (!customer && (bid(req.store, order, Store.text(user, "userId")) == null
                        || chosen != null && !Store.text(user, "userId").equals(Store.text(chosen, "userId")))) {
                    throw new ApiError("您不是该订单的参与者");
                }
                JsonObject worker = chosen == null ? null : req.store.find("users", "userId", Store.text(chosen, "userId"));
                JsonArray list = new JsonArray();
                for (JsonElement element : order.has("_states") ? order.getAsJsonArray("_states") : new JsonArray()) {
                    JsonObject row = element.getAsJsonObject().deepCopy();
                    int rowStatus = (int) num(row, "orderStatus", 0);
                    if ((rowStatus == 2 || rowStatus == 12) && row.get("content").getAsString().isEmpty()) {
                        List<JsonObject> bids = bids(req.store, order, "0", "1");
                        row.addProperty("content", "已有" + bids.size() + "位师傅竞单");
                        row.add("findOrderWorker", bidViews(req.store, order, bids));
                        long left = (long) num(order, "_closed", 0) + CHOOSE_MS - System.currentTimeMillis();
                        row.addProperty("alltime", String.valueOf(Math.max(0, left)));
                    } else if (rowStatus == 3 && chosen != null) {
                        List<JsonObject> one = new ArrayList<>();
                        one.add(chosen);
                        row.add("findOrderWorker", bidViews(req.store, order, one));
                    }
                    list.add(row);
                }
                JsonObject owner = req.store.find("users", "userId", Store.text(order, "userId"));
                JsonObject result = new JsonObject();
                result.add("list", list);
                result.addProperty("status", customer ? 1 : 2);
                result.addProperty("orderStatus", status(order));
                result.addProperty("workerUserType", customer ? worker == null ? "" : Store.text(worker, "userType") : Store.text(user, "userType"));
                if (worker != null) {
                    result.add("userWorkerName", worker.get("userName"));
                    result.add("userWorkerHeadPic", worker.get("userHeadPic"));
                    String tel = Store.text(chosen, "workerTel");
                    result.addProperty("workerTel", tel == null || tel.isEmpty() ? Store.text(worker, "userPhone") : tel);
                }
                result.add("userPhone", owner.get("userPhone"));
                result.addProperty("isNeedBaoXian", "1".equals(Store.text(order, "ifBaoxian")) ? "0" : "1");
                return result;
            }
        });
        server.route("orderapi/orderStatus", new Route() {
            @Override
            public Object handle(Req req) {
                return changeState(req);
            }
        });
        server.route("orderapi/orderInfoFk", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = order(req);
                JsonObject info = order.deepCopy();
                double due = num(order, "orderTsPirce", 0) - num(order, "orderYdPrice", 0);
                info.addProperty("orderTsPirce", num(order, "orderTsPirce", 0));
                info.addProperty("orderYdPrice", num(order, "orderYdPrice", 0));
                info.addProperty("mul", dikou(user, due));
                info.addProperty("userJifenInfo", "可用" + (int) num(user, "userJifen", 0) + "积分抵扣" + dikou(user, due) + "元");
                info.add("userName", user.get("userName"));
                info.add("userPhone", user.get("userPhone"));
                info.addProperty("orderTime", (order.get("orderDay").getAsString() + " " + order.get("orderTime").getAsString()).trim());
                return info;
            }
        });
        server.route("orderapi/orderPj", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = order(req);
                if (!Store.text(user, "userId").equals(Store.text(order, "userId"))) throw new ApiError("只能评价自己的订单");
                if (status(order) != 8) throw new ApiError("订单当前不能评价");
                String stars = req.need("orderPjXnum", "请先打分");
                if (req.need("orderPjContent", "请输入评论内容").length() < 8) throw new ApiError("至少输入8个字");
                JsonObject comment = new JsonObject();
                comment.add("orderId", order.get("orderId"));
                comment.add("orderWorkerUserId", order.get("_workerUserId"));
                comment.addProperty("orderPjXnum", stars);
                comment.addProperty("xingji", stars);
                comment.addProperty("orderPjContent", req.p("orderPjContent"));
                JsonArray pics = new JsonArray();
                for (String url : req.saveFiles()) pics.add(url);
                comment.add("orederPjPic", pics);
                comment.addProperty("orderPjCreateTime", now());
                comment.addProperty("yuyuetime", now());
                comment.add("userName", user.get("userName"));
                comment.add("userHeadPic", user.get("userHeadPic"));
                req.store.insert("comments", "orderPjId", comment);
                move(order, 10, "已评价", req.p("orderPjContent"));
                push(req.store, Store.text(order, "_workerUserId"), "2", order);
                return "评价成功";
            }
        });
        server.route("orderapi/goToAddress", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonObject order = order(req);
                JsonObject chosen = chosen(req.store, order);
                if (chosen == null) throw new ApiError("还没有选择师傅");
                JsonObject worker = req.store.find("users", "userId", Store.text(chosen, "userId"));
                JsonObject info = new JsonObject();
                for (String field : new String[]{"userId", "userName", "userHeadPic", "userPhone", "userJingDu", "userWeiDu"}) info.add(field, worker.get(field));
                info.add("jd", order.get("jd"));
                info.add("wd", order.get("wd"));
                info.addProperty("distance", String.format("%.2f", km(num(worker, "userWeiDu", 0), num(worker, "userJingDu", 0), num(order, "wd", 0), num(order, "jd", 0))));
                info.add("workerQdTime", chosen.get("qdtime"));
                return info;
            }
        });
        server.route("bannerapi/allCityAndroid", new Route() {
            @Override
            public Object handle(Req req) {
                JsonArray all = new JsonArray(), hot = new JsonArray();
                for (JsonObject city : req.store.table("cities")) {
                    all.add(city);
                    if ("true".equals(Store.text(city, "_hot"))) hot.add(city);
                }
                JsonObject result = new JsonObject();
                result.add("allCity", all);
                result.add("hotCity", hot);
                return result;
            }
        });
    }

    /** orderapi/orderStatus: the step the caller's button stands for (see the schema), on the order's state. */
    private static Object changeState(Req req) {
        JsonObject user = req.user();
        JsonObject order = order(req);
        String me = Store.text(user, "userId"), customer = Store.text(order, "userId");
        boolean isCustomer = me.equals(customer), isWorker = me.equals(Store.text(order, "_workerUserId"));
        int s = status(order);
        String step = req.p("orderStatus"), content;
        if ("3".equals(step) && isWorker && s == 3) {
            JsonObject row = move(order, 4, "师傅已出发", "师傅正在赶来");
            row.add("jd", user.get("userJingDu"));
            row.add("wd", user.get("userWeiDu"));
            content = "已出发";
        } else if ("4".equals(step) && isCustomer && s == 4) {
            move(order, 5, "师傅已到达", "客户已确认师傅到达");
            content = "已确认到达";
        } else if ("5".equals(step) && isWorker && s == 5) {
            move(order, 6, "开始工作", "师傅已开始工作");
            content = "已开始工作";
        } else if ("6".equals(step) && isWorker && s == 6) {
            double money = req.money("payMoney");
            if (money < num(order, "orderYdPrice", 0)) throw new ApiError("请款金额不能少于预付金");
            order.addProperty("orderTsPirce", money);
            move(order, 7, "发起付款", "师傅发起付款").addProperty("orderMoney", req.p("payMoney"));
            content = "已发起付款";
        } else if ("13".equals(step) && isWorker && s == 6) {
            order.addProperty("orderTsPirce", num(order, "orderYdPrice", 0));
            credit(user, num(order, "orderYdPrice", 0));
            move(order, 8, "交易完成", "师傅已完成交易");
            content = "交易已完成";
        } else if ("8".equals(step) && (isCustomer && (open(s) || s >= 3 && s <= 5) || isWorker && s >= 3 && s <= 5)) {
            String reason = req.need("orderCancelContent", "请填写您的取消原因");
            if (!isCustomer) {
                chosen(req.store, order).addProperty("workerStatus", "2");
                order.remove("_workerUserId");
                move(order, bids(req.store, order, "0").isEmpty() ? 1 : 2, "师傅取消接单", reason);
                push(req.store, customer, "2", order);
                return answer("订单已取消", order);
            }
            for (JsonObject bid : bids(req.store, order, "0", "1")) push(req.store, Store.text(bid, "userId"), "3", order);
            if (num(order, "orderYdPrice", 0) > 0) push(req.store, me, "4", order);
            credit(user, num(order, "orderYdPrice", 0));
            order.addProperty("orderCancelContent", reason);
            move(order, 9, "订单已取消", reason);
            return answer("订单已取消", order);
        } else {
            throw new ApiError("订单状态已变化，请刷新");
        }
        push(req.store, isCustomer ? Store.text(order, "_workerUserId") : customer, "2", order);
        return answer(content, order);
    }

    private static JsonObject answer(String content, JsonObject order) {
        JsonObject result = new JsonObject();
        result.addProperty("content", content);
        result.addProperty("orderStatus", status(order));
        return result;
    }

    /**
     * An order opened by publishing: its first timeline row, and a push of it to the certified
     * users taking orders within HALL_KM of it.
     */
    public static void opened(Store store, JsonObject order) {
        if (!order.has("_states")) move(order, status(order), "发布订单", "订单已发布，等待师傅竞单");
        for (JsonObject user : store.table("users")) {
            if (num(user, "ifOpenWork", 0) == 1 && openFor(order, user)
                    && listRow(order, new double[]{num(user, "userJingDu", 0), num(user, "userWeiDu", 0)}).get("dis").getAsDouble() <= HALL_KM) {
                push(store, Store.text(user, "userId"), "1", order);
            }
        }
    }

    /** An order in 7 paid by its customer (payApi/payOrder goodsType 2): the worker gets the asked amount. */
    public static void paid(Store store, JsonObject order) {
        credit(store.find("users", "userId", Store.text(order, "_workerUserId")), num(order, "orderTsPirce", 0));
        move(order, 8, "已付款", "客户已付款");
        push(store, Store.text(order, "_workerUserId"), "2", order);
    }

    static void push(Store store, String userId, String type, JsonObject order) {
        if (userId == null) return;
        JsonObject push = new JsonObject();
        push.addProperty("userId", userId);
        push.addProperty("type", type);
        push.add("orderId", order.get("orderId"));
        store.table("pushes").add(push);
    }

    private static JsonObject move(JsonObject order, int status, String title, String content) {
        order.addProperty("orderStatus", status);
        if (!order.has("_states")) order.add("_states", new JsonArray());
        JsonObject row = new JsonObject();
        row.addProperty("orderStatus", status);
        row.addProperty("tittle", title);
        row.addProperty("content", content);
        row.addProperty("time", now());
        order.getAsJsonArray("_states").add(row);
        return row;
    }

    private static JsonObject order(Req req) {
        return req.store.get("orders", "orderId", req.p("orderId"), "订单不存在");
    }

    static int status(JsonObject order) {
        return (int) num(order, "orderStatus", 1);
    }

    private static boolean open(int status) {
        return status == 1 || status == 2 || status == 12;
    }

    /** Open for bids, not the user's own, and not refused by the user. */
    private static boolean openFor(JsonObject order, JsonObject user) {
        JsonArray refused = order.getAsJsonArray("_refused");
        return (status(order) == 1 || status(order) == 2) && !Store.text(user, "userId").equals(Store.text(order, "userId"))
                && (refused == null || !refused.contains(user.get("userId")));
    }

    /** The position the request names (jd, wd), else the user's own. */
    private static double[] at(Req req, JsonObject user) {
        try {
            return new double[]{Double.parseDouble(req.p("jd")), Double.parseDouble(req.p("wd"))};
        } catch (NumberFormatException e) {
            return new double[]{num(user, "userJingDu", 0), num(user, "userWeiDu", 0)};
        }
    }

    private static JsonObject listRow(JsonObject order, double[] at) {
        JsonObject row = order.deepCopy();
        row.addProperty("dis", Math.round(km(at[1], at[0], num(order, "wd", 0), num(order, "jd", 0)) * 100) / 100.0);
        return row;
    }

    /** "1" newest first, otherwise nearest first. */
    private static void sort(List<JsonObject> rows, final String how) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return "1".equals(how) ? Double.compare(num(b, "orderId", 0), num(a, "orderId", 0))
                        : Double.compare(a.get("dis").getAsDouble(), b.get("dis").getAsDouble());
            }
        });
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject option(String id, String name) {
        JsonObject option = new JsonObject();
        option.addProperty("tableId", id);
        option.addProperty("tableName", name);
        return option;
    }

    /** The big type's typeId for a small type's. */
    private static String bigOf(Store store, String smallId) {
        for (JsonObject big : store.table("categories")) {
            for (JsonElement small : big.getAsJsonArray("childArray")) {
                if (Store.text(small.getAsJsonObject(), "typeId").equals(smallId)) return Store.text(big, "typeId");
            }
        }
        return null;
    }

    /** Whether the small type needs a passed skill certification (typeIfCheck 1). */
    private static boolean checked(Store store, String smallId) {
        JsonObject big = store.find("categories", "typeId", bigOf(store, smallId));
        for (JsonElement small : big == null ? new JsonArray() : big.getAsJsonArray("childArray")) {
            if (Store.text(small.getAsJsonObject(), "typeId").equals(smallId)) return num(small.getAsJsonObject(), "typeIfCheck", 0) == 1;
        }
        return false;
    }

    /** The order's bids whose workerStatus is one of those given. */
    private static List<JsonObject> bids(Store store, JsonObject order, String... states) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bid : store.where("orderWorkers", "orderId", Store.text(order, "orderId"))) {
            for (String state : states) if (state.equals(Store.text(bid, "workerStatus"))) rows.add(bid);
        }
        return rows;
    }

    private static JsonObject bid(Store store, JsonObject order, String userId) {
        for (JsonObject bid : bids(store, order, "0", "1")) {
            if (userId.equals(Store.text(bid, "userId"))) return bid;
        }
        return null;
    }

    private static JsonObject chosen(Store store, JsonObject order) {
        List<JsonObject> chosen = bids(store, order, "1");
        return chosen.isEmpty() ? null : chosen.get(0);
    }

    /** Bids as GongRenInfoBean: with the worker's user fields and the order's type. */
    private static JsonArray bidViews(Store store, JsonObject order, List<JsonObject> bids) {
        JsonArray views = new JsonArray();
        for (JsonObject bid : bids) {
            JsonObject worker = store.find("users", "userId", Store.text(bid, "userId"));
            JsonObject view = bid.deepCopy();
            for (String field : new String[]{"userType", "userName", "userHeadPic"}) view.add(field, worker.get(field));
            int done = 0;
            for (JsonObject other : store.where("orders", "_workerUserId", Store.text(bid, "userId"))) {
                if (status(other) == 8 || status(other) == 10) done++;
            }
            view.addProperty("userLevelName", String.valueOf(1 + done / 5));
            view.add("typeName", order.get("typeName"));
            views.add(view);
        }
        return views;
    }

    /** The points deduction: userJifen / 100 yuan, at most the amount due. */
    static double dikou(JsonObject user, double due) {
        return Math.max(0, Math.min(num(user, "userJifen", 0) / 100, due));
    }

    private static void credit(JsonObject user, double money) {
        if (money > 0) user.addProperty("userMoney", String.format("%.2f", num(user, "userMoney", 0) + money));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static double num(JsonObject row, String field, double fallback) {
        try {
            return Double.parseDouble(Store.text(row, field));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
