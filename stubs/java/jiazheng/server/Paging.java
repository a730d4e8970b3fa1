/*
 * Replacement server: a page of a list as the app asks for it (pageCurr from 1, pageSize) and
 * reads it (pageCurrent, pageNumber = the number of pages, the rows under the list's name).
 */
package jiazheng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class Paging {

    public static JsonObject page(List<JsonObject> rows, Req req, String listName) {
        int size = Math.max(1, req.num("pageSize", 10));
        int current = Math.max(1, req.num("pageCurr", 1));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            list.add(Store.view(rows.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageCurrent", current);
        page.addProperty("pageNumber", Math.max(1, (rows.size() + size - 1) / size));
        page.add(listName, list);
        return page;
    }
}
