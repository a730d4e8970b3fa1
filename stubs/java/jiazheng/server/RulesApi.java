/*
 * Replacement server: the rules and notes pages (registration notes, certification rules, insurance
 * notes), one text for each id, from the seed table "rules".
 */
package jiazheng.server;

public class RulesApi {

    static void register(StubServer server) {
        server.route("xuzhiapi/getXuZhi", new Route() {
            @Override
            public Object handle(Req req) {
                return req.store.get("rules", "xuzhiId", req.need("type", "缺少须知类型"), "没有该须知");
            }
        });
    }
}
