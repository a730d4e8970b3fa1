/*
 * Replacement server: nearby workers and companies, articles, messages. Nearby users are
 * the certified users (userType 1 worker, 2 company) within RADIUS_KM of the asker's position,
 * nearest first; their services are the small types of their skillApplies rows. A profile counts
 * the orders sent, taken and cancelled and averages the reviews ("comments", by orderWorkerUserId).
 * Articles page by category and count their reads; reading a list of messages marks them read;
 * the social-insurance calculator applies the rates of "sheBaoRates" (percent) to the base.
 */
package jiazheng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearbyApi {
    private static final double RADIUS_KM = 20;

    static void register(StubServer server) {
        server.route("fujinapi/fujinUser", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject me = req.user();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject user : near(req, me)) {
                    if (!req.p("type").equals(Store.text(user, "userType"))) continue;
                    if (!req.p("serviceId").isEmpty() && !offers(req.store, user, req.p("serviceId"))) continue;
                    rows.add(user);
                }
                return list(rows);
            }
        });
        server.route("fujinapi/searchByTypeName", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject me = req.user();
                String name = req.need("serviceName", "请输您想要的服务");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject user : near(req, me)) {
                    for (JsonObject small : smallTypes(req.store, Store.text(user, "userId"))) {
                        if (Store.text(small, "typeName").contains(name) || Store.text(small, "_bigName").contains(name)) {
                            rows.add(user);
                            break;
                        }
                    }
                }
                return list(rows);
            }
        });
        server.route("userapi/userInfo", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonObject user = profile(req.store, req.store.get("users", "userId", req.p("userId"), "用户不存在"));
                String id = Store.text(user, "userId");
                int sent = 0, taken = 0, cancelled = 0;
                for (JsonObject order : req.store.table("orders")) {
                    boolean mine = id.equals(Store.text(order, "userId"));
                    boolean took = worker(req.store, Store.text(order, "orderId"), id) != null;
                    if (mine) sent++;
                    if (took && HallApi.tab(order) > 1 && HallApi.tab(order) < 5) taken++;
                    if ((mine || took) && HallApi.tab(order) == 5) cancelled++;
                }
                user.addProperty("userfdNum", sent);
                user.addProperty("userjdNum", taken);
                user.addProperty("userCanelNum", String.valueOf(cancelled));
                List<JsonObject> comments = comments(req.store, id);
                JsonArray latest = new JsonArray();
                for (JsonObject comment : comments.subList(0, Math.min(3, comments.size()))) latest.add(comment);
                user.add("orderPj", latest);
                JsonObject dispatched = worker(req.store, req.p("orderId"), id);
                if (dispatched != null) {
                    user.add("workerName", dispatched.get("workerName"));
                    user.add("workerTel", dispatched.get("workerTel"));
                }
                return user;
            }
        });
        server.route("orderapi/toOrderPjList", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                return Paging.page(comments(req.store, req.p("userId")), req, "orderPj");
            }
        });
        server.route("zixunapi/alltypeList", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonObject home = new JsonObject();
                home.add("banner", array(req.store.table("zixunBanners")));
                home.add("typeList", array(req.store.table("zixunTypes")));
                return home;
            }
        });
        server.route("zixunapi/typeList", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject article : req.store.where("zixuns", "_type", req.need("type", "请选择分类"))) {
                    rows.add(article(req.store, article));
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Store.text(b, "zxAddtime").compareTo(Store.text(a, "zxAddtime"));
                    }
                });
                req.params.put("pageCurr", req.p("pageCurrent"));
                return Paging.page(rows, req, "list");
            }
        });
        server.route("zixunapi/zixunInfo", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonObject article = req.store.get("zixuns", "zxId", req.p("id"), "内容不存在");
                article.addProperty("zxReaders", article.get("zxReaders").getAsInt() + 1);
                return article(req.store, article);
            }
        });
        server.route("userapi/msgTypeNumber", new Route() {
            @Override
            public Object handle(Req req) {
                List<JsonObject> messages = req.store.where("messages", "userId", Store.text(req.user(), "userId"));
                JsonArray list = new JsonArray();
                for (int type = 1; type <= 3; type++) {
                    int unread = 0;
                    for (JsonObject msg : messages) {
                        if (String.valueOf(type).equals(Store.text(msg, "type")) && !"true".equals(Store.text(msg, "_read"))) unread++;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("type", String.valueOf(type));
                    row.addProperty("noReadNum", String.valueOf(unread));
                    list.add(row);
                }
                JsonObject result = new JsonObject();
                result.add("list", list);
                return result;
            }
        });
        server.route("userapi/msgPage", new Route() {
            @Override
            public Object handle(Req req) {
                String type = req.need("type", "消息类型为空");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject msg : req.store.where("messages", "userId", Store.text(req.user(), "userId"))) {
                    if (type.equals(Store.text(msg, "type"))) rows.add(0, msg);
                }
                JsonObject page = Paging.page(rows, req, "list");
                int size = Math.max(1, req.num("pageSize", 10)), from = (page.get("pageCurrent").getAsInt() - 1) * size;
                for (int i = from; i < Math.min(rows.size(), from + size); i++) rows.get(i).addProperty("_read", true);
                return page;
            }
        });
        server.route("zixunapi/sheBaoJsq", new Route() {
            @Override
            public Object handle(Req req) {
                BigDecimal base;
                try {
                    base = new BigDecimal(req.need("money", "请填写缴费基数"));
                } catch (NumberFormatException e) {
                    throw new ApiError("缴费基数不正确");
                }
                if (base.signum() <= 0) throw new ApiError("缴费基数不正确");
                BigDecimal people = BigDecimal.ZERO, company = BigDecimal.ZERO;
                JsonArray list = new JsonArray();
                for (JsonObject rate : req.store.table("sheBaoRates")) {
                    BigDecimal geren = percent(base, rate, "_geren"), unit = percent(base, rate, "_unit");
                    people = people.add(geren);
                    company = company.add(unit);
                    JsonObject row = new JsonObject();
                    row.add("percentBaoxianTypeName", rate.get("percentBaoxianTypeName"));
                    row.addProperty("jishu", base.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    row.addProperty("gerenMoney", geren.toPlainString());
                    row.addProperty("unitMoney", unit.toPlainString());
                    list.add(row);
                }
                JsonObject result = new JsonObject();
                result.add("list", list);
                result.addProperty("peopleMoney", people.toPlainString());
                result.addProperty("companyMoney", company.toPlainString());
                result.addProperty("count", people.add(company).toPlainString());
                return result;
            }
        });
    }

    private static BigDecimal percent(BigDecimal base, JsonObject rate, String field) {
        return base.multiply(rate.get(field).getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** The certified users other than me within RADIUS_KM of the request's jd/wd, as profiles, nearest first. */
    private static List<JsonObject> near(Req req, JsonObject me) {
        double lng, lat;
        try {
            lng = Double.parseDouble(req.p("jd"));
            lat = Double.parseDouble(req.p("wd"));
        } catch (NumberFormatException e) {
            throw new ApiError("定位失败，请稍后再试");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : req.store.table("users")) {
            String type = Store.text(user, "userType");
            if (user == me || !"1".equals(type) && !"2".equals(type)) continue;
            double km;
            try {
                km = km(lat, lng, Double.parseDouble(Store.text(user, "userWeiDu")), Double.parseDouble(Store.text(user, "userJingDu")));
            } catch (RuntimeException e) {
                continue;
            }
            if (km > RADIUS_KM) continue;
            JsonObject row = profile(req.store, user);
            row.addProperty("_km", km);
            row.addProperty("distance", String.format("%.1fkm", km));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("_km").getAsDouble(), b.get("_km").getAsDouble());
            }
        });
        return rows;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** What others see of a user: no token or balance; services, level and the average review. */
    private static JsonObject profile(Store store, JsonObject user) {
        JsonObject row = user.deepCopy();
        row.remove("loginToken");
        row.remove("userMoney");
        StringBuilder service = new StringBuilder();
        for (JsonObject small : smallTypes(store, Store.text(user, "userId"))) {
            service.append(service.length() == 0 ? "" : "、").append(Store.text(small, "typeName"));
        }
        row.addProperty("service", service.toString());
        if (!row.has("level")) row.addProperty("level", "1");
        if (!row.has("nengli")) row.addProperty("nengli", "1");
        double sum = 0;
        List<JsonObject> comments = comments(store, Store.text(user, "userId"));
        for (JsonObject comment : comments) sum += Double.parseDouble(Store.text(comment, "orderPjXnum"));
        String stars = comments.isEmpty() ? "0" : String.format("%.1f", sum / comments.size());
        row.addProperty("xingji", stars);
        row.addProperty("jdlevel", stars);
        return row;
    }

    /** The small types the user has applied for, with their big type's id and name in _big, _bigName. */
    private static List<JsonObject> smallTypes(Store store, String userId) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject apply : store.where("skillApplies", "userId", userId)) {
            for (JsonObject big : store.table("categories")) {
                for (JsonElement small : big.getAsJsonArray("childArray")) {
                    if (Store.text(small.getAsJsonObject(), "typeId").equals(Store.text(apply, "typeId"))) {
                        JsonObject type = small.getAsJsonObject().deepCopy();
                        type.addProperty("_big", Store.text(big, "typeId"));
                        type.addProperty("_bigName", Store.text(big, "typeName"));
                        types.add(type);
                    }
                }
            }
        }
        return types;
    }

    private static boolean offers(Store store, JsonObject user, String bigTypeId) {
        for (JsonObject small : smallTypes(store, Store.text(user, "userId"))) {
            if (bigTypeId.equals(Store.text(small, "_big"))) return true;
        }
        return false;
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonObject result = new JsonObject();
        result.add("list", array(rows));
        return result;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        return array;
    }

    /** The reviews of the worker, newest first. */
    private static List<JsonObject> comments(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<>(store.where("comments", "orderWorkerUserId", userId));
        Collections.reverse(rows);
        return rows;
    }

    /** The worker's row in orderWorkers for the order, or null. */
    private static JsonObject worker(Store store, String orderId, String userId) {
        for (JsonObject worker : store.where("orderWorkers", "orderId", orderId)) {
            if (userId.equals(Store.text(worker, "userId"))) return worker;
        }
        return null;
    }

    private static JsonObject article(Store store, JsonObject article) {
        JsonObject row = article.deepCopy();
        row.add("zxtName", store.get("zixunTypes", "tableId", Store.text(article, "_type"), "分类不存在").get("tableName"));
        return row;
    }
}
