/*
 * Replacement server: accounts. SMS codes (sendSms: type 1 registers, type 2 resets a password),
 * registering, logging in (each login gives a new loginToken and ends the one before), the
 * training video watched to its end, the user's data, and passwords.
 */
package jiazheng.server;

import com.google.gson.JsonObject;

public class AccountApi {

    static void register(StubServer server) {
        server.route("userapi/sendSms", new Route() {
            @Override
            public Object handle(Req req) {
                String phone = req.need("phone", "请输入手机号");
                String type = req.p("type");
                boolean known = req.store.find("users", "userPhone", phone) != null;
                if ("1".equals(type) && known) throw new ApiError("该手机号已注册");
                if ("2".equals(type) && !known) throw new ApiError("该手机号未注册");
                req.store.sendSms(phone, type);
                return "验证码已发送";
            }
        });
        server.route("userapi/userRegister", new Route() {
            @Override
            public Object handle(Req req) {
                String phone = req.need("userphone", "请输入手机号");
                String pwd = req.need("userpwd", "请输入密码");
                if (!pwd.equals(req.p("reuserpwd"))) throw new ApiError("两次输入密码不一致");
                if (req.store.find("users", "userPhone", phone) != null) throw new ApiError("该手机号已注册");
                if (!req.store.checkSms(phone, "1", req.p("sms"))) throw new ApiError("验证码错误");
                JsonObject user = new JsonObject();
                user.addProperty("userPhone", phone);
                user.addProperty("userName", phone);
                user.addProperty("userMoney", "0");
                user.addProperty("userType", 0);
                user.addProperty("userIfPass", 2);
                user.addProperty("userIfFace", 2);
                user.addProperty("userVideoLook", 0);
                user.addProperty("jd", req.p("jd"));
                user.addProperty("wd", req.p("wd"));
                user.addProperty("userJingDu", req.p("jd"));
                user.addProperty("userWeiDu", req.p("wd"));
                user.addProperty("_pwd", pwd);
                req.store.insert("users", "userId", user);
                return "注册成功";
            }
        });
        server.route("userapi/login", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.store.find("users", "userPhone", req.need("userphone", "请输入账号"));
                if (user == null) throw new ApiError("账号不存在");
                if (!req.p("userPwd").equals(Store.text(user, "_pwd"))) throw new ApiError("密码错误");
                req.store.newToken(user);
                user.addProperty("videoName", Store.text(req.store.table("config").get(0), "videoUrl"));
                return user;
            }
        });
        server.route("userapi/searchUserInfo", new Route() {
            @Override
            public Object handle(Req req) {
                return req.user();
            }
        });
        server.route("userapi/userInfoSelect2", new Route() {
            @Override
            public Object handle(Req req) {
                return req.user();
            }
        });
        server.route("userapi/lookEndVideo", new Route() {
            @Override
            public Object handle(Req req) {
                req.user().addProperty("userVideoLook", 1);
                return "已观看";
            }
        });
        server.route("userapi/userUpdate", new Route() {
            @Override
            public Object handle(Req req) {
                String phone = req.need("userphone", "请输入手机号");
                String pwd = req.need("userpwd", "请输入密码");
                JsonObject user = req.store.get("users", "userPhone", phone, "该手机号未注册");
                if (!req.store.checkSms(phone, "2", req.p("sms"))) throw new ApiError("验证码错误");
                user.addProperty("_pwd", pwd);
                return "密码已重置";
            }
        });
        server.route("userapi/updateOldPwd", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user();
                if (!req.p("oldPwd").equals(Store.text(user, "_pwd"))) throw new ApiError("旧密码错误");
                user.addProperty("_pwd", req.need("newPwd", "请输入新密码"));
                return "密码修改成功，请重新登录";
            }
        });
    }
}
