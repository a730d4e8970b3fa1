/*
 * Replacement server: help centre, online questions, complaints. The help lists by type
 * (1 instructions, 2 common questions, 3 hotlines: tableId is the number) and the articles of the
 * first two; the user's questions, stored unanswered (ifanswer 3) until the service staff answer
 * one (tiwenanswer, answertime, ifanswer 2), which reads as seen (ifanswer 1) once opened; and
 * complaints.
 */
package jiazheng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HelpApi {

    static void register(StubServer server) {
        server.route("helpapi/helpMenu", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonArray list = new JsonArray();
                for (JsonObject help : req.store.where("helps", "_type", req.need("type", "类型为空"))) list.add(help);
                JsonObject result = new JsonObject();
                result.add("list", list);
                return result;
            }
        });
        server.route("helpapi/helpByType", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonObject help = req.store.find("helps", "tableId", req.p("pid"));
                if (help == null || Store.text(help, "_text") == null) throw new ApiError("内容不存在");
                JsonObject result = new JsonObject();
                result.addProperty("zxNewInfo", Store.text(help, "_text"));
                return result;
            }
        });
        server.route("helpapi/helpList", new Route() {
            @Override
            public Object handle(Req req) {
                List<JsonObject> mine = req.store.where("helpQuestions", "tiwenUserId", Store.text(req.user(), "userId"));
                List<JsonObject> rows = new ArrayList<>();
                for (int i = mine.size() - 1; i >= 0; i--) rows.add(mine.get(i));
                return Paging.page(rows, req, "list");
            }
        });
        server.route("helpapi/helpToQ", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject question = new JsonObject();
                question.addProperty("tiwenUserId", Store.text(req.user(), "userId"));
                question.addProperty("tiwenask", req.need("tiwenask", "请输入您要提问的问题"));
                question.addProperty("tiwenTime", now());
                question.addProperty("ifanswer", 3);
                req.store.insert("helpQuestions", "tiwenId", question);
                return "提问成功";
            }
        });
        server.route("helpapi/lookToQ", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                JsonObject question = req.store.get("helpQuestions", "tiwenId", req.p("tiwenId"), "提问不存在");
                if ("2".equals(Store.text(question, "ifanswer"))) question.addProperty("ifanswer", 1);
                return question;
            }
        });
        server.route("helpapi/toComplain", new Route() {
            @Override
            public Object handle(Req req) {
                JsonObject complaint = new JsonObject();
                complaint.addProperty("userId", Store.text(req.user(), "userId"));
                complaint.addProperty("content", req.need("content", "请填写您的意见"));
                String phone = req.need("phone", "请填写您的手机号");
                if (phone.length() != 11) throw new ApiError("请输入11位有效手机号");
                complaint.addProperty("phone", phone);
                complaint.addProperty("time", now());
                req.store.insert("complaints", "complainId", complaint);
                return "投诉已提交";
            }
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
