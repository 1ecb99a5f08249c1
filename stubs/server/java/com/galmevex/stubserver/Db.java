// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The in-memory store: tables of JSON rows loaded from seed.json (top-level object, one array per
 * table), plus stored files by name. The server runs each handler while holding this object's lock.
 */
public class Db {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** Replaces everything with the seed's tables and the files of filesDir (if it exists). */
    synchronized void load(String seedJson, Path filesDir) throws IOException {
        tables.clear();
        lastIds.clear();
        files.clear();
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            List<JsonObject> rows = table(t.getKey());
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        if (Files.isDirectory(filesDir)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(filesDir)) {
                for (Path p : ds) {
                    files.put(p.getFileName().toString(), Files.readAllBytes(p));
                }
            }
        }
    }

    /** The live rows of a table; an empty table is created when missing. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** An id above every id the table has had. */
    public synchronized int nextId(String table) {
        int max = lastIds.getOrDefault(table, 0);
        for (JsonObject row : table(table)) {
            max = Math.max(max, num(row, "id", 0));
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    /** Adds the row, giving it the next id when it has none; returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    /** First row whose field, read as text, equals value; or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value.equals(str(row, field))) return row;
        }
        return null;
    }

    public synchronized JsonObject byId(String table, int id) {
        return find(table, "id", String.valueOf(id));
    }

    /** New list of the rows that match, in table order. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) out.add(row);
        }
        return out;
    }

    public synchronized boolean delete(String table, int id) {
        return table(table).removeIf(row -> num(row, "id", 0) == id);
    }

    /** Stores the bytes under a new unique name keeping the extension of filename; returns the name. */
    public synchronized String putFile(String filename, byte[] data) {
        String base = filename == null ? "" : filename.substring(filename.lastIndexOf('/') + 1);
        int dot = base.lastIndexOf('.');
        String ext = dot >= 0 ? base.substring(dot).toLowerCase() : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        files.put(name, data);
        return name;
    }

    /** Stores the bytes under the given name, as a storage service does under the key it is given. */
    public synchronized void putFileAs(String name, byte[] data) {
        files.put(name, data);
    }

    /** Bytes of a stored file, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- row helpers ----

    /** The field as text; "" when missing or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as an int; def when missing or not a number. */
    public static int num(JsonObject row, String field, int def) {
        try {
            return Integer.parseInt(str(row, field).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** New object with only the given fields of row (missing ones left out). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) o.add(f, row.get(f).deepCopy());
        }
        return o;
    }
}
