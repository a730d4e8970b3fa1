/*
 * Replacement server: publishing an order, service addresses and paying. Addresses
 * belong to the logged-in user; one may be the default (ifmoren 1, else 2). Publishing pays the
 * deposit of "payConfig": from the balance at once (the order opens, orderStatus 1), or through
 * Alipay or WeChat (WalletApi's unpaid payments): nothing tells this server that one was paid, so
 * that order stays unpaid (orderStatus 11, not open). payOrder pays the rest of an order whose worker asked for payment.
 * Points deduct userJifen / 100 yuan. Order rows: /work/orders-schema.md.
 */
package jiazheng.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PublishApi {
    private static final int UNPAID = 11;

    static void register(StubServer server) {
        server.route("userapi/allAddress", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject result = new JsonObject();
                result.add("list", new Gson().toJsonTree(addresses(req)));
                return result;
            }
        });
        server.route("userapi/getUserMrAddress", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject result = new JsonObject();
                result.addProperty("type", 2);
                for (JsonObject address : addresses(req)) {
                    if (!"1".equals(Store.text(address, "ifmoren"))) continue;
                    result.addProperty("type", 1);
                    result.add("address", address);
                }
                return result;
            }
        });
        server.route("userapi/addAddress", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject address = new JsonObject();
                address.addProperty("addressUserId", Store.text(req.user(), "userId"));
                address.addProperty("ifmoren", 2);
                fill(req, address);
                req.store.insert("addresses", "addressId", address);
                return "添加成功";
            }
        });
        server.route("userapi/updateAddress", new Route() {
            @Override
            public Object handle(Req req) {
                fill(req, address(req, req.p("addressId")));
                return "修改成功";
            }
        });
        server.route("userapi/delUserAddress", new Route() {
            @Override
            public Object handle(Req req) {
                req.store.table("addresses").remove(address(req, req.p("addressId")));
                return "删除成功";
            }
        });
        server.route("bannerapi/confGet", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                double deposit = num(config(req), "yufujin");
                JsonObject result = new JsonObject();
                result.addProperty("yufujin", deposit);
                result.addProperty("dikouMoney", dikou(user, deposit));
                result.addProperty("userJifenInfo", "可用" + (int) num(user, "userJifen") + "积分抵扣" + dikou(user, deposit) + "元");
                return result;
            }
        });
        server.route("orderapi/orderSave", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = new JsonObject();
                order.addProperty("userId", Store.text(user, "userId"));
                JsonObject type = smallType(req.store, req.p("orderServerId"));
                order.addProperty("orderServerId", req.p("orderServerId"));
                order.add("typeName", type.get("typeName"));
                order.add("typeMeiName", type.get("typeMeiName"));
                order.addProperty("orderTitle", req.need("orderTitle", "请填写需求简介"));
                order.addProperty("orderDetails", req.p("orderDetails"));
                order.addProperty("orderYuYin", req.p("orderYuYin"));
                order.addProperty("orderYuYinHowLong", req.p("orderYuYinHowLong"));
                if (req.p("orderDetails").isEmpty() && req.p("orderYuYin").isEmpty()) throw new ApiError("请输入您的需求详情或语音留言");
                boolean realTime = "1".equals(req.p("orderIfShishi"));
                order.addProperty("orderIfShishi", realTime ? 1 : 2);
                order.addProperty("orderDay", realTime ? "" : req.need("orderDay", "请选择预约日期"));
                order.addProperty("orderTime", realTime ? "" : req.need("orderTime", "请选择预约时间"));
                order.addProperty("orderIfYugu", "1".equals(req.p("orderIfYugu")) ? "1" : "2");
                JsonObject address = address(req, req.need("orderUserAddressId", "请选择服务地址"));
                order.add("orderUserAddressId", address.get("addressId"));
                order.addProperty("address", Store.text(address, "addressCounties") + " " + Store.text(address, "address"));
                order.add("cityName", address.get("addressCounties"));
                order.add("jd", user.get("userJingDu"));
                order.add("wd", user.get("userWeiDu"));
                double deposit = num(config(req), "yufujin");
                order.addProperty("orderYdPrice", deposit);
                order.addProperty("ifBaoxian", "1".equals(req.p("orderBaoxianId")) ? "1" : "0");
                double dikou = "1".equals(req.p("ifDikou")) ? dikou(user, deposit) : 0;
                boolean paid = payNow(req, user, deposit - dikou, dikou, "发单预付金");
                order.addProperty("orderStatus", paid ? 1 : UNPAID);
                order.addProperty("orderAddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                order.addProperty("color", 1 + new Random().nextInt(6));
                order.add("orderImgUrl", new Gson().toJsonTree(req.saveFiles()));
                req.store.insert("orders", "orderId", order);
                order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.text(order, "orderId"));
                if (!paid) return outside(req, user, order, deposit - dikou, "预付金");
                OrderApi.opened(req.store, order);
                return done(deposit > 0 ? "支付成功，订单已发布" : "订单已发布");
            }
        });
        server.route("payApi/payOrder", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject order = req.store.get("orders", "orderId", req.p("orderId"), "订单不存在");
                if (!Store.text(user, "userId").equals(Store.text(order, "userId"))) throw new ApiError("只能支付自己的订单");
                if (num(order, "orderStatus") != 7) throw new ApiError("订单当前不能付款");
                double due = Math.max(0, num(order, "orderTsPirce") - num(order, "orderYdPrice"));
                double dikou = "1".equals(req.p("ifDikou")) ? dikou(user, due) : 0;
                if (!payNow(req, user, due - dikou, dikou, "订单付款")) return outside(req, user, order, due - dikou, "付款");
                OrderApi.paid(req.store, order);
                return done("付款成功");
            }
        });
    }

    private static List<JsonObject> addresses(Req req) {
        return req.store.where("addresses", "addressUserId", Store.text(req.user(), "userId"));
    }

    /** The user's address with the id. */
    private static JsonObject address(Req req, String id) {
        JsonObject address = req.store.find("addresses", "addressId", id);
        if (address == null || !addresses(req).contains(address)) throw new ApiError("地址不存在");
        return address;
    }

    /** Sets the fields the request has (setting the default sends ifmoren alone); a new default ends the one before. */
    private static void fill(Req req, JsonObject address) {
        if (req.params.containsKey("name") || !address.has("name")) {
            String[] values = {req.need("name", "请输入姓名"), req.need("phone", "请输入手机号"),
                    req.need("addressCounties", "请选择区域"), req.need("address", "请填写详细地址")};
            if (values[1].length() != 11) throw new ApiError("请输入11位有效手机号");
            String[] fields = {"name", "phone", "addressCounties", "address"};
            for (int i = 0; i < fields.length; i++) address.addProperty(fields[i], values[i]);
        }
        String ifmoren = req.p("ifmoren");
        if ("1".equals(ifmoren)) {
            for (JsonObject other : addresses(req)) other.addProperty("ifmoren", 2);
        }
        if (!ifmoren.isEmpty()) address.addProperty("ifmoren", "1".equals(ifmoren) ? 1 : 2);
    }

    private static JsonObject smallType(Store store, String typeId) {
        for (JsonObject big : store.table("categories")) {
            for (JsonElement small : big.getAsJsonArray("childArray")) {
                if (typeId.equals(Store.text(small.getAsJsonObject(), "typeId"))) return small.getAsJsonObject();
            }
        }
        throw new ApiError("请选择分类");
    }

    /**
     * Pays the amount now when nothing is due or with the balance (payType 1), taking the points
     * the deduction used; false for Alipay and WeChat.
     */
    private static boolean payNow(Req req, JsonObject user, double due, double dikou, String title) {
        if (due > 0 && !"1".equals(req.p("payType"))) return false;
        if (num(user, "userMoney") < due) throw new ApiError("余额不足");
        if (due > 0) WalletApi.addMoney(req.store, user, money(-due), title);
        if (dikou > 0) WalletApi.addPoints(req.store, user, "2", (int) -Math.round(dikou * 100), title);
        return true;
    }

    /** An Alipay or WeChat payment of the amount for the order, which the app hands on to them. */
    private static JsonObject outside(Req req, JsonObject user, JsonObject order, double due, String what) {
        return WalletApi.payment(req, user, money(due), "订单" + Store.text(order, "orderNo") + what);
    }

    private static BigDecimal money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject done(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("type", "2");
        result.addProperty("result", message);
        return result;
    }

    private static JsonObject config(Req req) {
        return req.store.table("payConfig").get(0);
    }

    /** The points deduction: userJifen / 100 yuan, at most the amount due. */
    private static double dikou(JsonObject user, double due) {
        return Math.max(0, Math.min(num(user, "userJifen") / 100, due));
    }

    private static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(Store.text(row, field));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
