/*
 * Replacement server: the service categories, big types each with their small types
 * (typeIfCheck 1: a certificate is needed to apply for it).
 */
package jiazheng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CategoryApi {

    static void register(StubServer server) {
        server.route("userserverapi/allService", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                return list(req, !"1".equals(req.p("ifFindAll")));
            }
        });
        server.route("userserverapi/allPTypes", new Route() {
            @Override
            public Object handle(Req req) {
                return list(req, false);
            }
        });
    }

    /**
     * All categories; for a skill application (not all), the small types the user has applied
     * for are left out, and big types left empty with them.
     */
    private static JsonObject list(Req req, boolean notApplied) {
        JsonArray list = new JsonArray();
        for (JsonObject big : req.store.table("categories")) {
            JsonObject copy = big.deepCopy();
            if (notApplied) {
                JsonArray children = new JsonArray();
                for (JsonElement small : big.getAsJsonArray("childArray")) {
                    String typeId = Store.text(small.getAsJsonObject(), "typeId");
                    boolean applied = false;
                    for (JsonObject apply : req.store.where("skillApplies", "userId", Store.text(req.user(), "userId"))) {
                        applied |= typeId.equals(Store.text(apply, "typeId"));
                    }
                    if (!applied) children.add(small);
                }
                if (children.size() == 0) continue;
                copy.add("childArray", children);
            }
            list.add(copy);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }
}
