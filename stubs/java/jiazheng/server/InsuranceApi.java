/*
 * Replacement server: accident and social insurance, employee home. Accident insurance
 * is bought or renewed by the month; paid with the balance it extends the expiry date kept in
 * baoxianApplyType on the user row, paid with Alipay/WeChat it stays an unpaid payment.
 * Social-insurance applications (personal from the identity in "cards", company from
 * "companies") are kept one per user and kind; those paid online list the user's items. The
 * employee home checks the employee's password and answers a month's salary by ID number.
 */
package jiazheng.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InsuranceApi {
    private static final String DATE = "yyyy-M-d";

    static void register(StubServer server) {
        server.route("baoxianapi/baoXianApplySelect", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject card = card(req, user);
                JsonObject insurance = req.store.table("baoxian").get(0);
                Calendar date = coveredUntil(user);
                JsonObject answer = new JsonObject();
                answer.addProperty("baoxianApplyType", expiry(user) == null ? "1" : "2");
                answer.addProperty("year", date.get(Calendar.YEAR));
                answer.addProperty("month", date.get(Calendar.MONTH) + 1);
                answer.addProperty("day", date.get(Calendar.DAY_OF_MONTH));
                answer.addProperty("userName", Store.text(card, "carduserName"));
                answer.addProperty("cardNum", Store.text(card, "cardNum"));
                answer.addProperty("userPhone", Store.text(user, "userPhone"));
                answer.add("biaoxianName", insurance.get("biaoxianName"));
                answer.add("biaoxianMoney", insurance.get("biaoxianMoney"));
                return answer;
            }
        });
        server.route("baoxianapi/baoXianApply", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                card(req, user);
                int months = req.num("month", 0);
                if (months < 1 || months > 12) throw new ApiError("购买时长为1至12个月");
                JsonObject insurance = req.store.table("baoxian").get(0);
                BigDecimal money = insurance.get("biaoxianMoney").getAsBigDecimal().multiply(BigDecimal.valueOf(months));
                if (!"1".equals(req.p("payType"))) return WalletApi.payment(req, user, money, Store.text(insurance, "biaoxianName"));
                if (new BigDecimal(Store.text(user, "userMoney")).compareTo(money) < 0) throw new ApiError("余额不足");
                WalletApi.addMoney(req.store, user, money.negate(), "购买" + Store.text(insurance, "biaoxianName"));
                Calendar date = coveredUntil(user);
                date.add(Calendar.MONTH, months);
                user.addProperty("baoxianApplyType", new SimpleDateFormat(DATE).format(date.getTime()));
                JsonObject answer = new JsonObject();
                answer.addProperty("type", "2");
                answer.addProperty("result", "购买成功");
                return answer;
            }
        });
        server.route("shebaoapi/sheSelect", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject answer = new JsonObject();
                JsonObject info = ("2".equals(req.p("type")) ? company(req, user) : card(req, user)).deepCopy();
                info.addProperty("userPhone", Store.text(user, "userPhone"));
                answer.add("2".equals(req.p("type")) ? "companyInfo" : "peopleInfo", info);
                answer.add("baoxian", new Gson().toJsonTree(req.store.table("shebaoTypes")));
                return answer;
            }
        });
        server.route("shebaoapi/sheSave", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                String kind = req.p("usershebaoType");
                if ("2".equals(kind)) company(req, user);
                else if ("1".equals(kind)) card(req, user);
                else throw new ApiError("申请类型有误");
                String types = req.need("baoxianTypes", "请选择险种");
                for (String type : types.split(",")) {
                    req.store.get("shebaoTypes", "tableId", type, "请选择险种");
                }
                String userId = Store.text(user, "userId");
                List<JsonObject> applies = req.store.table("shebaoApplies");
                for (JsonObject old : req.store.where("shebaoApplies", "userId", userId)) {
                    if (kind.equals(Store.text(old, "usershebaoType"))) applies.remove(old);
                }
                JsonObject apply = new JsonObject();
                apply.addProperty("userId", userId);
                apply.addProperty("usershebaoType", kind);
                apply.addProperty("online", "1".equals(req.p("online")) ? "1" : "2");
                apply.addProperty("baoxianTypes", types);
                req.store.insert("shebaoApplies", "applyId", apply);
                return "提交成功";
            }
        });
        server.route("shebaoapi/sheBaoPaySelect", new Route() {
            @Override
            public Object handle(Req req) {
                String userId = Store.text(req.user(), "userId");
                JsonArray items = new JsonArray();
                for (JsonObject type : req.store.table("shebaoTypes")) {
                    for (JsonObject apply : req.store.where("shebaoApplies", "userId", userId)) {
                        if ("1".equals(Store.text(apply, "online"))
                                && Arrays.asList(Store.text(apply, "baoxianTypes").split(",")).contains(Store.text(type, "tableId"))) {
                            items.add(type);
                            break;
                        }
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("baoxian", items);
                return answer;
            }
        });
        server.route("userhomeapi/userNoYz", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject employee = req.store.get("employees", "userId", Store.text(req.user(), "userId"), "您不是在册员工");
                if (!req.need("userPwd", "请填写密码").equals(Store.text(employee, "_pwd"))) throw new ApiError("密码错误");
                return "验证成功";
            }
        });
        server.route("userhomeapi/searchUserInfo", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject employee = req.store.find("employees", "userNo", req.p("userNo"));
                if (employee == null || !Store.text(employee, "userId").equals(Store.text(req.user(), "userId"))) {
                    throw new ApiError("身份证号与员工信息不符");
                }
                for (JsonObject salary : req.store.where("salaries", "userNo", req.p("userNo"))) {
                    if (!req.p("time").equals(Store.text(salary, "time"))) continue;
                    BigDecimal paid = BigDecimal.ZERO;
                    for (JsonElement item : salary.getAsJsonArray("datas")) {
                        paid = paid.add(new BigDecimal(Store.text(item.getAsJsonObject(), "tableName")));
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("datas", salary.get("datas"));
                    answer.addProperty("shifa", paid.setScale(2).toPlainString());
                    return answer;
                }
                throw new ApiError("暂无工资信息");
            }
        });
    }

    private static JsonObject card(Req req, JsonObject user) {
        return req.store.get("cards", "userId", Store.text(user, "userId"), "请先完成实名认证");
    }

    private static JsonObject company(Req req, JsonObject user) {
        return req.store.get("companies", "userId", Store.text(user, "userId"), "请先完成企业认证");
    }

    /** The day the user's accident insurance runs until, or today when there is none or it has run out. */
    private static Calendar coveredUntil(JsonObject user) {
        Calendar date = Calendar.getInstance();
        if (expiry(user) != null) date.setTime(expiry(user));
        return date;
    }

    /** The day the user's accident insurance runs until, or null when there is none or it has run out. */
    private static Date expiry(JsonObject user) {
        String end = Store.text(user, "baoxianApplyType");
        if (end == null) return null;
        SimpleDateFormat format = new SimpleDateFormat(DATE);
        try {
            Date date = format.parse(end);
            return date.before(format.parse(format.format(new Date()))) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
