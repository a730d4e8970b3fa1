/*
 * Replacement server: balance, top-up, withdrawal, bank cards, work tickets, invitations, agents.
 * Money is the user's userMoney (text), tickets userGongjuan, points userGongfen, credits userJifen;
 * every change of them writes a row to moneyLogs or pointLogs. Payments by Alipay or WeChat are kept
 * in payments as unpaid: nothing tells this server that one was paid, so the balance stays.
 */
package jiazheng.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WalletApi {
    private static final String ALIPAY_APP_ID = "2021000000000001";
    private static final String WX_APP_ID = "wx00000000000001";

    static void register(StubServer server) {
        server.route("userapi/userMoneySearch", new Route() {
            @Override
            public Object handle(Req req) {
                return Store.text(req.user(), "userMoney");
            }
        });
        server.route("userapi/userMoneyLog", new Route() {
            @Override
            public Object handle(Req req) {
                return Paging.page(newestFirst(req.store.where("moneyLogs", "_userId", id(req.user()))), req, "list");
            }
        });
        server.route("payApi/PayChongZhi", new Route() {
            @Override
            public Object handle(Req req) {
                return payment(req, req.user(), amount(req, "money"), "余额充值");
            }
        });
        server.route("payApi/PayTiXian", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                BigDecimal money = amount(req, "money");
                if (!req.p("tixianType").matches("[23]")) throw new ApiError("请选择提现方式");
                boolean ali = "2".equals(req.p("tixianType"));
                String account = Store.text(user, ali ? "_aliAccount" : "_wxAccount");
                if (account == null) throw new ApiError(ali ? "请先绑定支付宝" : "请先绑定微信");
                if (balance(user).compareTo(money) < 0) throw new ApiError("余额不足");
                addMoney(req.store, user, money.negate(), ali ? "提现到支付宝" : "提现到微信");
                JsonObject row = new JsonObject();
                row.addProperty("_userId", id(user));
                row.addProperty("account", account);
                row.addProperty("money", money.toPlainString());
                req.store.insert("withdrawals", "id", row);
                return "提现申请已提交";
            }
        });
        server.route("userapi/bingType", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                String ali = Store.text(user, "_aliAccount"), wx = Store.text(user, "_wxAccount");
                JsonObject result = new JsonObject();
                result.addProperty("type", ali == null ? (wx == null ? 1 : 3) : (wx == null ? 2 : 4));
                result.addProperty("aliAccount", ali);
                result.addProperty("wxAccount", wx);
                result.addProperty("shouQuanStr", "apiname=com.alipay.account.auth&app_id=" + ALIPAY_APP_ID
                        + "&method=alipay.open.auth.sdk.code.get&target_id=" + id(user));
                return result;
            }
        });
        server.route("userapi/bingPayType", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                boolean ali = "1".equals(req.p("bingType"));
                String field = ali ? "_aliAccount" : "_wxAccount";
                if ("2".equals(req.p("ifBind"))) {
                    if (user.remove(field) == null) throw new ApiError("尚未绑定");
                    return "已解除绑定";
                }
                String account = req.need("accountNo", "授权失败");
                user.addProperty(field, ali ? account : req.need("payAccount", "授权失败"));
                return "绑定成功";
            }
        });
        server.route("userapi/bankList", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject list = new JsonObject();
                list.add("list", new Gson().toJsonTree(req.store.where("bankCards", "_userId", id(req.user()))));
                return list;
            }
        });
        server.route("userapi/bindBank", new Route() {
            @Override
            public Object handle(Req req) {
                return Store.text(bin(req, req.need("bankCard", "请输入银行卡号")), "bankName");
            }
        });
        server.route("userapi/addBank", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                String card = req.need("bankNum", "请输入银行卡号");
                JsonObject bin = bin(req, card);
                for (JsonObject old : req.store.where("bankCards", "_userId", id(user))) {
                    if (card.equals(Store.text(old, "_card"))) throw new ApiError("该银行卡已绑定");
                }
                if (!req.store.checkSms(req.need("userPhone", "请输入手机号"), "3", req.p("sms"))) throw new ApiError("验证码错误");
                String end = card.substring(card.length() - 4);
                JsonObject row = new JsonObject();
                row.addProperty("_userId", id(user));
                row.addProperty("_card", card);
                row.addProperty("bankName", Store.text(bin, "bankName"));
                row.addProperty("bankCardType", Store.text(bin, "bankCardType"));
                row.addProperty("bankNum", "**** **** **** " + end);
                row.addProperty("bankEndNum", end);
                req.store.insert("bankCards", "bankId", row);
                return "绑定成功";
            }
        });
        server.route("userapi/delBank", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject card = req.store.get("bankCards", "bankId", req.p("bankId"), "银行卡不存在");
                if (!id(req.user()).equals(Store.text(card, "_userId"))) throw new ApiError("银行卡不存在");
                req.store.table("bankCards").remove(card);
                return "解绑成功";
            }
        });
        server.route("userapi/gongjifenLog", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                String kind = req.p("type");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject row : req.store.where("pointLogs", "_userId", id(user))) {
                    if (kind.equals(Store.text(row, "_kind"))) rows.add(row);
                }
                JsonObject page = Paging.page(newestFirst(rows), req, "list");
                page.addProperty("user", count(user, kind));
                if ("2".equals(kind)) page.addProperty("info", Store.text(config(req), "_jifenInfo"));
                return page;
            }
        });
        server.route("payApi/GongJuanZu", new Route() {
            @Override
            public Object handle(Req req) {
                return Paging.page(req.store.table("ticketPackages"), req, "list");
            }
        });
        server.route("payApi/GongJuanFen", new Route() {
            @Override
            public Object handle(Req req) {
                return Paging.page(req.store.table("ticketExchanges"), req, "list");
            }
        });
        server.route("payApi/payGongJuan", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject pack = req.store.get("ticketPackages", "tableId", req.p("ruleId"), "请选择工券");
                BigDecimal price = new BigDecimal(Store.text(pack, "_price"));
                if (!"1".equals(req.p("payType"))) return payment(req, user, price, "购买工券" + Store.text(pack, "tableName"));
                if (balance(user).compareTo(price) < 0) throw new ApiError("余额不足");
                addMoney(req.store, user, price.negate(), "购买工券");
                addPoints(req.store, user, "3", pack.get("_count").getAsInt(), "购买工券");
                JsonObject result = new JsonObject();
                result.addProperty("type", "2");
                result.addProperty("result", "购买成功");
                return result;
            }
        });
        server.route("payApi/PayGongJuanFen", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject rule = req.store.get("ticketExchanges", "tableId", req.p("tableId"), "请选择兑换项");
                int points = rule.get("_points").getAsInt();
                if (count(user, "1") < points) throw new ApiError("工分不足");
                addPoints(req.store, user, "1", -points, "兑换工券");
                addPoints(req.store, user, "3", rule.get("_count").getAsInt(), "工分兑换");
                return "兑换成功";
            }
        });
        server.route("tuijianapi/Invitation", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                JsonObject share = config(req).deepCopy();
                String[] names = {"shareqq", "shareweixin", "shareweibo"};
                for (int i = 0; i < names.length; i++) {
                    share.addProperty(names[i], user.has("_shared" + (i + 1)) ? "1" : "2");
                }
                int tickets = 0;
                for (JsonObject row : req.store.where("pointLogs", "_userId", id(user))) {
                    if (row.has("_share")) tickets += Integer.parseInt(Store.text(row, "fenCount"));
                }
                share.addProperty("userShareGongjuan", String.valueOf(tickets));
                share.addProperty("userShareUserCount", String.valueOf(req.store.where("users", "_inviterId", id(user)).size()));
                return share;
            }
        });
        server.route("tuijianapi/shareRw", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                String type = req.p("type");
                if (!type.matches("[123]")) throw new ApiError("分享类型不正确");
                if (user.has("_shared" + type)) throw new ApiError("该分享任务已完成");
                user.addProperty("_shared" + type, true);
                addPoints(req.store, user, "3", Integer.parseInt(Store.text(config(req), "sharejiangli")), "分享奖励")
                        .addProperty("_share", true);
                return "分享成功";
            }
        });
        server.route("dailiapi/daiLiSave", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject row = new JsonObject();
                row.addProperty("_userId", id(req.user()));
                row.addProperty("dailiCompanyName", req.need("dailiCompanyName", "请填写企业姓名"));
                row.addProperty("dailiFaName", req.need("dailiFaName", "请填写法人姓名"));
                row.addProperty("dailiArea", req.need("dailiArea", "请填写申请区域"));
                row.addProperty("dailiTel", req.need("dailiTel", "请填写联系电话"));
                row.addProperty("dailiDetails", req.p("dailiDetails"));
                req.store.insert("agentApplies", "dailiId", row);
                return "提交成功，请等待审核";
            }
        });
    }

    /** Changes the user's balance by the amount and logs it under the title. */
    public static void addMoney(Store store, JsonObject user, BigDecimal change, String title) {
        user.addProperty("userMoney", balance(user).add(change).stripTrailingZeros().toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("_userId", id(user));
        row.addProperty("tableName", title);
        row.addProperty("tableId", now());
        row.addProperty("tableMoney", (change.signum() > 0 ? "+" : "") + change.stripTrailingZeros().toPlainString());
        store.table("moneyLogs").add(row);
    }

    /** Changes the user's tickets ("3"), points ("1") or credits ("2") and logs it; gives the log row. */
    public static JsonObject addPoints(Store store, JsonObject user, String kind, int change, String title) {
        user.addProperty(field(kind), count(user, kind) + change);
        JsonObject row = new JsonObject();
        row.addProperty("_userId", id(user));
        row.addProperty("_kind", kind);
        row.addProperty("orderTittle", title);
        row.addProperty("time", now());
        row.addProperty("fenCount", (change > 0 ? "+" : "") + change);
        store.table("pointLogs").add(row);
        return row;
    }

    /** Keeps an unpaid payment and gives what the app hands to Alipay (payType 2) or WeChat (3). */
    static JsonObject payment(Req req, JsonObject user, BigDecimal money, String subject) {
        String payType = req.p("payType");
        if (!payType.matches("[23]")) throw new ApiError("请选择支付方式");
        JsonObject row = new JsonObject();
        row.addProperty("_userId", id(user));
        row.addProperty("subject", subject);
        row.addProperty("money", money.toPlainString());
        String tradeNo = "P" + System.currentTimeMillis() + req.store.insert("payments", "id", row).get("id").getAsString();
        row.addProperty("outTradeNo", tradeNo);
        JsonObject result = new JsonObject();
        result.addProperty("type", "1");
        if ("2".equals(payType)) {
            // The order string sets out_trade_no, total_amount and subject as plain fields and
            // carries no sign. Alipay's app payment string holds these in a biz_content JSON, next
            // to charset, timestamp, version, sign_type and an RSA sign, so the Alipay SDK would
            // not take this string as a valid order.
            result.addProperty("result", "app_id=" + ALIPAY_APP_ID + "&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&total_amount=" + money.setScale(2) + "&subject=" + subject);
        } else {
            String nonce = Long.toHexString(tradeNo.hashCode() & 0xffffffffL);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            result.addProperty("appid", WX_APP_ID);
            result.addProperty("partnerid", "1500000001");
            result.addProperty("prepayid", "wx" + tradeNo);
            result.addProperty("noncestr", nonce);
            result.addProperty("timestamp", time);
            // The sign is the hex String.hashCode of four values, and no package field is sent.
            // WeChat Pay app requests carry package set to Sign=WXPay and a sign made by MD5 or
            // HMAC-SHA256 over the sorted fields with the merchant key, so WeChat would not check
            // this sign as its own.
            result.addProperty("sign", Integer.toHexString((WX_APP_ID + tradeNo + nonce + time).hashCode()).toUpperCase());
        }
        return result;
    }

    private static JsonObject bin(Req req, String card) {
        for (JsonObject bin : req.store.table("bankBins")) {
            if (card.matches("\\d{16,19}") && card.startsWith(Store.text(bin, "bin"))) return bin;
        }
        throw new ApiError("未查询到该卡所属银行");
    }

    private static BigDecimal amount(Req req, String name) {
        BigDecimal money = BigDecimal.valueOf(req.money(name)).stripTrailingZeros();
        if (money.signum() <= 0 || money.scale() > 2) throw new ApiError("金额不正确");
        return money;
    }

    private static BigDecimal balance(JsonObject user) {
        return new BigDecimal(Store.text(user, "userMoney"));
    }

    private static int count(JsonObject user, String kind) {
        return user.has(field(kind)) ? user.get(field(kind)).getAsInt() : 0;
    }

    private static String field(String kind) {
        return "3".equals(kind) ? "userGongjuan" : "1".equals(kind) ? "userGongfen" : "userJifen";
    }

    private static JsonObject config(Req req) {
        return req.store.table("walletConfig").get(0);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private static String id(JsonObject user) {
        return Store.text(user, "userId");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
