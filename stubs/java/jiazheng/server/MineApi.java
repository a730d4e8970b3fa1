/*
 * Replacement server: the user's profile, identity, company and skill certification.
 * Identity (nameRz, kept in "cards"), face (faceRz) and company (companyRz, kept in "companies")
 * are stored as sent and wait in review (userIfPass / userIfFace 3, _companyIfPass 3 on the user
 * row) until the review sets userIfPass/userIfFace 1 and userType 1, or userType 2 for a company.
 * Skill applications ("skillApplies": userId, typeId of a small type) pass at once (status 1)
 * unless the type needs a certificate (typeIfCheck 1): then they wait in review (2; 3 refused).
 * Countries are searched by name or pinyin.
 */
package jiazheng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MineApi {
    private static final String[][] COMPANY = {{"companyName", "请填写企业名"}, {"companyZhizhaoNo", "请填写执照号码"},
            {"companyAddress", "请填写企业地址"}, {"companyZhizhao", "请添加执照照片"}, {"companyFaren", "请填写法人姓名"},
            {"companyCardNo", "请填写法人身份证号"}, {"companyTel", "请填写电话号码"}, {"companyEmail", "请填写邮箱地址"},
            {"companyCardPicOn", "请添加身份证正面"}, {"companyCardPicOff", "请添加身份证反面"}};

    static void register(StubServer server) {
        server.route("userapi/myInfo", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = req.user().deepCopy();
                if (!user.has("baoxianApplyType")) user.addProperty("baoxianApplyType", "未购买");
                return user;
            }
        });
        server.route("userapi/userInfoUpdate", new Route() {
            @Override
            public Object handle(Req req) {
                req.user().addProperty("userHeadPic", req.need("userHeadPic", "请上传头像"));
                return "修改成功";
            }
        });
        server.route("userapi/nameRz", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = unverified(req);
                int pass = num(user, "userIfPass", 2);
                if (pass != 2) throw new ApiError(pass == 1 ? "您已通过实名认证" : "实名认证审核中");
                String type = req.p("cardType");
                if (!"1".equals(type) && !"2".equals(type)) throw new ApiError("请选择证件类型");
                JsonObject card = new JsonObject();
                card.add("userId", user.get("userId"));
                card.addProperty("carduserName", req.need("carduserName", "请输入姓名"));
                card.addProperty("cardGender", "1".equals(req.need("cardGender", "请选择性别")) ? 1 : 0);
                card.addProperty("carduserBirthday", req.need("carduserBirthday", "请选择出生日期"));
                card.addProperty("cardType", Integer.parseInt(type));
                card.addProperty("cardNum", req.need("cardNum", "请输入证件号"));
                card.addProperty("cardOn", req.need("cardOn", "请上传证件照"));
                if ("1".equals(type)) {
                    card.addProperty("cardOff", req.need("cardOff", "请上传身份证反面"));
                } else {
                    card.addProperty("cardCountry", req.store.get("countries", "tableId", req.p("cardCountry"), "请选择国家地区")
                            .get("tableId").getAsString());
                }
                req.store.table("cards").removeAll(req.store.where("cards", "userId", Store.text(user, "userId")));
                req.store.table("cards").add(card);
                user.add("userName", card.get("carduserName"));
                user.addProperty("userGender", card.get("cardGender").getAsInt() == 1 ? "男" : "女");
                user.add("userBirthday", card.get("carduserBirthday"));
                user.addProperty("userIfPass", 3);
                return "提交成功，请等待审核";
            }
        });
        server.route("userapi/faceRz", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = unverified(req);
                int face = num(user, "userIfFace", 2);
                if (face != 2) throw new ApiError(face == 1 ? "您已通过人脸认证" : "人脸认证审核中");
                user.addProperty("_facePic", req.need("facePic", "请先拍照"));
                user.addProperty("userIfFace", 3);
                return "提交成功，请等待审核";
            }
        });
        server.route("userapi/companyRz", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject user = unverified(req);
                if (num(user, "userIfPass", 2) != 2 || num(user, "userIfFace", 2) != 2) throw new ApiError("您已提交个人认证");
                JsonObject company = new JsonObject();
                company.add("userId", user.get("userId"));
                company.add("userPhone", user.get("userPhone"));
                for (String[] field : COMPANY) company.addProperty(field[0], req.need(field[0], field[1]));
                req.store.table("companies").removeAll(req.store.where("companies", "userId", Store.text(user, "userId")));
                req.store.table("companies").add(company);
                user.addProperty("_companyIfPass", 3);
                return "提交成功，请等待审核";
            }
        });
        server.route("bannerapi/Allcountry", new Route() {
            @Override
            public Object handle(Req req) {
                String zm = req.p("zm").toLowerCase();
                JsonArray countries = new JsonArray();
                for (JsonObject country : req.store.table("countries")) {
                    if (Store.text(country, "tableName").contains(zm) || Store.text(country, "_pinyin").startsWith(zm)) {
                        countries.add(country);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("countrys", countries);
                return result;
            }
        });
        server.route("userserverapi/commitUserServerApply", new Route() {
            @Override
            public Object handle(Req req) {
                String me = Store.text(req.user(), "userId");
                List<JsonObject> applies = new ArrayList<>();
                for (String typeId : req.need("applyServerId", "请先选择技能").split(",")) {
                    JsonObject type = smallType(req.store, typeId);
                    for (JsonObject old : req.store.where("skillApplies", "userId", me)) {
                        if (typeId.equals(Store.text(old, "typeId"))) throw new ApiError("已申请过" + Store.text(type, "typeName"));
                    }
                    boolean check = num(type, "typeIfCheck", 0) == 1;
                    JsonObject apply = new JsonObject();
                    apply.addProperty("userId", me);
                    apply.addProperty("typeId", typeId);
                    apply.add("typeName", type.get("typeName"));
                    if (check) apply.addProperty("applyCheckPic", req.need("applyCheckPic", "请上传技能证书"));
                    apply.addProperty("applyCheckStatus", check ? "2" : "1");
                    applies.add(apply);
                }
                for (JsonObject apply : applies) req.store.insert("skillApplies", "applyId", apply);
                return "提交成功";
            }
        });
        server.route("userserverapi/searchUserType", new Route() {
            @Override
            public Object handle(Req req) {
                JsonArray list = new JsonArray();
                for (JsonObject apply : req.store.where("skillApplies", "userId", Store.text(req.user(), "userId"))) {
                    if (req.p("applyCheckStatus").equals(Store.text(apply, "applyCheckStatus"))) list.add(apply);
                }
                JsonObject result = new JsonObject();
                result.add("list", list);
                return result;
            }
        });
        server.route("userserverapi/delService", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject apply = req.store.get("skillApplies", "applyId", req.p("applyId"), "技能不存在");
                if (!Store.text(apply, "userId").equals(Store.text(req.user(), "userId"))) throw new ApiError("技能不存在");
                req.store.table("skillApplies").remove(apply);
                return "删除成功";
            }
        });
    }

    /** The user, who has neither passed a certification nor sent a company's. */
    private static JsonObject unverified(Req req) {
        JsonObject user = req.user();
        if (num(user, "userType", 0) != 0) throw new ApiError("您已完成认证");
        if (user.has("_companyIfPass")) throw new ApiError("企业认证审核中");
        return user;
    }

    private static JsonObject smallType(Store store, String typeId) {
        for (JsonObject big : store.table("categories")) {
            for (JsonElement small : big.getAsJsonArray("childArray")) {
                if (typeId.equals(Store.text(small.getAsJsonObject(), "typeId"))) return small.getAsJsonObject();
            }
        }
        throw new ApiError("技能不存在");
    }

    private static int num(JsonObject row, String field, int fallback) {
        try {
            return Integer.parseInt(Store.text(row, field));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
