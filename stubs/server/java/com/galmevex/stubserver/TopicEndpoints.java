// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Topics area: 求购 (kind "buy") and 供应 (kind "sale") posts, likes and collections per
 * user, and the Qiniu-style video upload.
 * Tables: topics {id, user_id, kind, title, content, contacts, mobile, pics ("a,b"), video_url,
 * video_thumbnail, add_time (s), view_num, reply_num, user_nickname, avatar}; topic_praises
 * {user_id, topic_id}; topic_collects {user_id, topic_id}.
 */
class TopicEndpoints {

    private static final int PAGE_SIZE = 10;
    private static final String TOKEN_PREFIX = "stub-ak:stub-sign:";

    static void register(StubServer s) {
        Db db = s.db();

        // {token (optional), page} → Result<TopicListBean>: every user's posts of the kind, newest first.
        s.post("/api/topic/topic_buy", r -> page(db, r, r.user(), t -> "buy".equals(Db.str(t, "kind"))));
        s.post("/api/topic/topic_sale", r -> page(db, r, r.user(), t -> "sale".equals(Db.str(t, "kind"))));

        // {token, page} → HttpResult<TopicListBean>: this user's posts of the kind, or of both kinds.
        s.post("/api/topic/my_buy", r -> mine(db, r, "buy"));
        s.post("/api/topic/my_sale", r -> mine(db, r, "sale"));
        s.post("/api/topic/getUserTopic", r -> mine(db, r, null));

        // {token, title, content, contacts, mobile, pics[] ("a,b,"), video_url + video_thumbnail}
        s.post("/api/topic/buy_add", r -> add(db, r, "buy"));
        s.post("/api/topic/sale_add", r -> add(db, r, "sale"));

        // {token, topic_id} → {code, message}: likes the topic, or takes this user's like back.
        s.post("/api/topic/praise", r -> {
            JsonObject user = StubServer.needUser(r);
            int userId = Db.num(user, "id", 0);
            int topicId = r.intParam("topic_id", 0);
            boolean removed = db.table("topic_praises").removeIf(p ->
                    Db.num(p, "user_id", 0) == userId && Db.num(p, "topic_id", 0) == topicId);
            if (removed) {
                return StubServer.result(200, "取消赞成功", null);
            }
            JsonObject like = new JsonObject();
            like.addProperty("user_id", userId);
            like.addProperty("topic_id", topicId);
            db.table("topic_praises").add(like);
            return StubServer.result(200, "点赞成功", null);
        });

        // {token, page} → HttpResult<CoolctionTopicBean>: the topics this user collected.
        s.post("/api/topic/getCollcetList", r -> {
            JsonObject user = StubServer.needUser(r);
            int userId = Db.num(user, "id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : sorted(db, t -> has(db, "topic_collects", userId, Db.num(t, "id", 0)))) {
                JsonObject row = row(db, t, user);
                row.add("user_avatar", row.remove("avatar"));
                rows.add(row);
            }
            return StubServer.ok(StubServer.page(rows, r.intParam("page", 1), PAGE_SIZE));
        });

        // {token} → Result<QiniuUplodaInfo>: an upload token for the upload below, and where the
        // uploaded files are served (storageRoot + key).
        s.post("/api/file/getQiniuUploadInfo", r -> {
            StubServer.needUser(r);
            String policy = "{\"scope\":\"stub-bucket\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            JsonObject info = new JsonObject();
            info.addProperty("token", TOKEN_PREFIX + Base64.getUrlEncoder()
                    .encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            info.addProperty("storageRoot", r.baseUrl() + "/uploads/");
            info.addProperty("url", r.baseUrl());
            return StubServer.ok(info);
        });

        // Qiniu form upload: multipart {token, key, file} → {key, hash}; the file is served at
        // /uploads/<key>.
        s.post("/", r -> {
            Req.FilePart file = r.files().get("file");
            String key = r.param("key", "");
            db.putFileAs(key, file.data);
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file.data)));
            return out;
        });
    }

    private static JsonObject mine(Db db, Req r, String kind) {
        JsonObject user = StubServer.needUser(r);
        int userId = Db.num(user, "id", 0);
        return page(db, r, user, t -> Db.num(t, "user_id", 0) == userId
                && (kind == null || kind.equals(Db.str(t, "kind"))));
    }

    private static JsonObject page(Db db, Req r, JsonObject user, Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : sorted(db, which)) {
            rows.add(row(db, t, user));
        }
        return StubServer.ok(StubServer.page(rows, r.intParam("page", 1), PAGE_SIZE));
    }

    private static List<JsonObject> sorted(Db db, Predicate<JsonObject> which) {
        List<JsonObject> topics = db.where("topics", which);
        topics.sort(Comparator.comparingLong((JsonObject t) -> t.get("add_time").getAsLong())
                .thenComparingInt(t -> Db.num(t, "id", 0)).reversed());
        return topics;
    }

    /** A topic as the lists read it, with its like count and this user's like. */
    private static JsonObject row(Db db, JsonObject t, JsonObject user) {
        int id = Db.num(t, "id", 0);
        JsonObject row = Db.pick(t, "id", "user_nickname", "avatar", "add_time", "title", "content",
                "view_num", "reply_num", "pics", "video_thumbnail", "video_url");
        row.addProperty("category_name", "buy".equals(Db.str(t, "kind")) ? "求购" : "供应");
        row.addProperty("praise_num", db.where("topic_praises", p -> Db.num(p, "topic_id", 0) == id).size());
        row.addProperty("is_praise", user != null && has(db, "topic_praises", Db.num(user, "id", 0), id) ? 1 : 0);
        return row;
    }

    /** Whether the table has a {user_id, topic_id} row for the pair. */
    private static boolean has(Db db, String table, int userId, int topicId) {
        return !db.where(table, p -> Db.num(p, "user_id", 0) == userId && Db.num(p, "topic_id", 0) == topicId).isEmpty();
    }

    private static JsonObject add(Db db, Req r, String kind) {
        JsonObject user = StubServer.needUser(r);
        String title = r.param("title", "").trim();
        String content = r.param("content", "").trim();
        if (title.isEmpty()) {
            throw new StubServer.Fail(400, "请输入标题");
        }
        if (content.isEmpty()) {
            throw new StubServer.Fail(400, "请输入农商圈正文");
        }
        List<String> pics = new ArrayList<>();
        for (String joined : r.list("pics[]")) {
            for (String pic : joined.split(",")) {
                if (!pic.trim().isEmpty()) pics.add(pic.trim());
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("user_id", Db.num(user, "id", 0));
        t.addProperty("kind", kind);
        t.addProperty("title", title);
        t.addProperty("content", content);
        t.addProperty("contacts", r.param("contacts", ""));
        t.addProperty("mobile", r.param("mobile", ""));
        t.addProperty("pics", String.join(",", pics));
        t.addProperty("video_url", r.param("video_url", ""));
        t.addProperty("video_thumbnail", r.param("video_thumbnail", ""));
        t.addProperty("add_time", System.currentTimeMillis() / 1000);
        t.addProperty("view_num", 0);
        t.addProperty("reply_num", 0);
        t.addProperty("user_nickname", Db.str(user, "nickname"));
        t.addProperty("avatar", Db.str(user, "avatar"));
        db.insert("topics", t);
        return StubServer.result(200, "发布成功", null);
    }
}
