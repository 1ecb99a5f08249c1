// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed request: query string plus an application/x-www-form-urlencoded or multipart/form-data
 * body. Every field keeps all its values in order (repeated name[] fields are lists).
 */
public class Req {

    /** One uploaded file of a multipart body. */
    public static class FilePart {
        public final String name;       // form field name, e.g. file0
        public final String filename;   // as sent, e.g. 0.jpg
        public final byte[] data;

        FilePart(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    public final String path;
    public final String host;   // Host header, e.g. 10.0.2.2:18765
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, FilePart> files = new LinkedHashMap<>();
    private final Db db;

    Req(HttpExchange ex, Db db) throws IOException {
        this.db = db;
        this.path = ex.getRequestURI().getPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** First value of the field, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** The field as an int; def when missing or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All values of name[] (or of name when sent without brackets); empty when missing. */
    public List<String> list(String name) {
        String base = name.endsWith("[]") ? name.substring(0, name.length() - 2) : name;
        List<String> out = new ArrayList<>(params.getOrDefault(base + "[]", Collections.emptyList()));
        out.addAll(params.getOrDefault(base, Collections.emptyList()));
        return out;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** Uploaded files by field name, in the order they were sent. */
    public Map<String, FilePart> files() {
        return files;
    }

    /** The user whose token equals the token field, or null. */
    public JsonObject user() {
        String token = param("token", "");
        return token.isEmpty() ? null : db.find("users", "token", token);
    }

    /** http://host of this request, for absolute URLs the app loads as is. */
    public String baseUrl() {
        return "http://" + host;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            byte[] sep = {'\r', '\n', '\r', '\n'};
            int headEnd = indexOf(body, sep, start);
            if (headEnd < 0 || headEnd > end) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) disposition = line.substring(20);
            }
            Matcher n = NAME.matcher(disposition);
            Matcher f = FILENAME.matcher(disposition);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                files.put(name, new FilePart(name, f.group(1), data));
            } else {
                add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
