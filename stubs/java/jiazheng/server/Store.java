/*
 * Replacement server: its state, in memory. Every table is a list of JSON rows whose field names
 * are those of the app's model classes; a field whose name begins with "_" is the server's own
 * (a password, say) and never leaves it. Seeded from the plain data files in stubs/seed/.
 */
package jiazheng.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /**
     * Loads every *.json file of the folder: each holds tables, by name, as arrays of rows; the
     * *.png files there are served as uploads under their names (placeholder pictures).
     */
    Store(File seedDir) throws IOException {
        File[] seeds = seedDir.listFiles();
        if (seeds == null) throw new IOException("no seed folder " + seedDir);
        Arrays.sort(seeds);
        for (File seed : seeds) {
            if (seed.getName().endsWith(".png")) {
                files.put(seed.getName(), StubServer.readAll(new FileInputStream(seed)));
                continue;
            }
            if (!seed.getName().endsWith(".json")) continue;
            Reader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8);
            try {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                    List<JsonObject> rows = table(entry.getKey());
                    for (JsonElement row : entry.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            } finally {
                reader.close();
            }
        }
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) return row;
        }
        return null;
    }

    /** The row whose field has the value; none answers with the message. */
    public JsonObject get(String table, String field, String value, String message) {
        JsonObject row = find(table, field, value);
        if (row == null) throw new ApiError(message);
        return row;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) rows.add(row);
        }
        return rows;
    }

    /** Adds the row with a new id, one above the highest that the table holds, in idField. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        Integer last = lastIds.get(table);
        if (last == null) {
            last = 0;
            for (JsonObject old : table(table)) {
                try {
                    last = Math.max(last, Integer.parseInt(text(old, idField)));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        lastIds.put(table, last + 1);
        row.addProperty(idField, String.valueOf(last + 1));
        table(table).add(row);
        return row;
    }

    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A copy without the server's own fields. */
    public static JsonElement view(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) copy.add(view(item));
            return copy;
        }
        if (!element.isJsonObject()) return element;
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            if (!entry.getKey().startsWith("_")) copy.add(entry.getKey(), view(entry.getValue()));
        }
        return copy;
    }

    JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "_token", token);
    }

    /** Gives the user a new loginToken; the one before stops working. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("_token", token);
        user.addProperty("loginToken", token);
        return token;
    }

    /** "Sends" a new six-digit code to the phone for the purpose, and logs it. */
    public String sendSms(String phone, String type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone + "/" + type, code);
        System.out.println("[stub-server] SMS to " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Whether the code is the last one sent to the phone for the purpose; a right code is used up. */
    public boolean checkSms(String phone, String type, String code) {
        String key = phone + "/" + type;
        boolean ok = code != null && code.equals(smsCodes.get(key));
        if (ok) smsCodes.remove(key);
        return ok;
    }

    public String lastSms(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
    }

    String saveFile(String host, String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, bytes);
        return "http://" + host + "/jiazheng/upload/" + name;
    }
}
