// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** File upload (UploadFileApi). */
class FileEndpoints {

    static void register(StubServer s) {
        // multipart {token, [is_array], file | file0, file1 …}: stores each file under a new name,
        // served at /uploads/<name>. The app hands these URLs to image loading without
        // AppConfig.getImageUrl, so they are absolute, built from the request's Host header.
        //   no is_array → {code:200, data:{"<part name>":{"url":…}, …}} in part order
        //   is_array=1  → {code:200, data:[{"url":…}, …]} (PicturesBean)
        s.post("/api/file/upload", r -> {
            StubServer.needUser(r);
            JsonObject byName = new JsonObject();
            JsonArray list = new JsonArray();
            for (Req.FilePart f : r.files().values()) {
                JsonObject url = new JsonObject();
                url.addProperty("url", r.baseUrl() + "/uploads/" + s.db().putFile(f.filename, f.data));
                byName.add(f.name, url);
                list.add(url);
            }
            return StubServer.ok("1".equals(r.param("is_array")) ? list : byName);
        });
    }
}
