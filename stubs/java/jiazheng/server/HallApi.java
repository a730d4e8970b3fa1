/*
 * Replacement server: the hall. Its banners, menu and counts (users taking orders now, orders sent
 * and taken this month), a banner's detail, the user's certification state (userIsSh) and unread
 * flag, taking orders on and off (ifOpenWork on the user row), the push id, and the user's own
 * orders, sent or taken (bid on in orderWorkers), by the tab their orderStatus falls in.
 */
package jiazheng.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HallApi {

    static void register(StubServer server) {
        server.route("bannerapi/allBanner", new Route() {
            @Override
            public Object handle(Req req) {
                int open = 0, sent = 0, taken = 0;
                for (JsonObject user : req.store.table("users")) {
                    if (num(user, "ifOpenWork", 0) == 1) open++;
                }
                String month = new SimpleDateFormat("yyyy-MM").format(new Date());
                for (JsonObject order : req.store.table("orders")) {
                    String added = Store.text(order, "orderAddTime");
                    if (added == null || !added.startsWith(month)) continue;
                    sent++;
                    if (tab(order) > 1 && tab(order) < 5) taken++;
                }
                JsonObject hall = new JsonObject();
                hall.addProperty("count", String.valueOf(open));
                hall.add("banner", new Gson().toJsonTree(req.store.table("banners")));
                hall.add("menu", new Gson().toJsonTree(req.store.table("menus")));
                hall.addProperty("alljieOrderMonth", taken);
                hall.addProperty("allfaOrderMonth", sent);
                return hall;
            }
        });
        server.route("bannerapi/BannerInfo", new Route() {
            @Override
            public Object handle(Req req) {
                return req.store.get("banners", "bannerId", req.p("id"), "内容不存在");
            }
        });
        server.route("userapi/userIsShTwo", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                boolean unread = false;
                for (JsonObject msg : req.store.where("messages", "userId", Store.text(user, "userId"))) {
                    unread |= !"true".equals(Store.text(msg, "_read"));
                }
                JsonObject state = user.deepCopy();
                state.addProperty("userIsSh", userIsSh(user));
                state.addProperty("userMsgIsRead", unread ? "0" : "1");
                return state;
            }
        });
        server.route("userapi/beginOrder", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                boolean open = "1".equals(req.p("ifOpenWork"));
                if (open && num(user, "userType", 0) == 0) throw new ApiError("请先完成认证");
                user.addProperty("ifOpenWork", open ? 1 : 0);
                return open ? "已开始接单" : "已停止接单";
            }
        });
        server.route("userapi/closeOpenState", new Route() {
            @Override
            public Object handle(Req req) {
                req.user().addProperty("ifOpenWork", 0);
                return "已停止接单";
            }
        });
        server.route("userapi/userPushId", new Route() {
            @Override
            public Object handle(Req req) {
                req.user().addProperty("_pushId", req.need("pushId", "推送id为空"));
                return "上传成功";
            }
        });
        server.route("orderapi/myOrderList", new Route() {
            @Override
            public Object handle(Req req) {
                String me = Store.text(req.user(), "userId");
                boolean sent = "2".equals(req.p("type"));
                int status = req.num("status", 1);
                List<JsonObject> orders = req.store.table("orders");
                List<JsonObject> rows = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject order = orders.get(i);
                    if (tab(order) != status) continue;
                    if (sent ? me.equals(Store.text(order, "userId")) : took(req.store, order, me)) rows.add(order);
                }
                return Paging.page(rows, req, "list");
            }
        });
    }

    /**
     * MyTakeSendOrderActivity's tab for an orderStatus: 1 bidding (1, 2, 12), 2 under way (3-7),
     * 3 to be rated (8), 4 done (10), 5 cancelled or expired (0, 9).
     */
    static int tab(JsonObject order) {
        int s = num(order, "orderStatus", 1);
        return s >= 1 && s <= 2 || s == 12 ? 1 : s >= 3 && s <= 7 ? 2 : s == 8 ? 3 : s == 10 ? 4 : 5;
    }

    /** Chosen for the order, or bidding on it while it is open. */
    private static boolean took(Store store, JsonObject order, String userId) {
        for (JsonObject worker : store.where("orderWorkers", "orderId", Store.text(order, "orderId"))) {
            String state = Store.text(worker, "workerStatus");
            if (userId.equals(Store.text(worker, "userId")) && ("1".equals(state) || "0".equals(state) && tab(order) == 1)) return true;
        }
        return false;
    }

    /**
     * The certification state WorkDetialActivity acts on: 9/10 certified person/company, 1 nothing
     * sent, 2 identity to send again, 3 identity in review, 4 face to do, 6 face in review, 8 company
     * in review, 11 both in review (userIfPass/userIfFace: 1 passed, 2 not sent, other in review).
     */
    static String userIsSh(JsonObject user) {
        int type = num(user, "userType", 0), pass = num(user, "userIfPass", 2), face = num(user, "userIfFace", 2);
        if (type == 1 || type == 2) return type == 1 ? "9" : "10";
        if (user.has("_companyIfPass")) return "8";
        if (pass == 2) return face == 2 ? "1" : "2";
        if (pass != 1) return face == 1 || face == 2 ? "3" : "11";
        return face == 2 ? "4" : face == 1 ? "9" : "6";
    }

    private static int num(JsonObject row, String field, int fallback) {
        try {
            return Integer.parseInt(Store.text(row, field));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
