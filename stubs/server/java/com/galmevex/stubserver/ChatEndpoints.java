// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Chat area: the IM token for a logged-in user, the IM connect check, and a user's shop. */
class ChatEndpoints {

    static void register(StubServer s) {
        // form {token, userId, name, portraitUri} → raw {code, userId, token}: a token for the IM
        // user of the login (its phone), stored for that user id. The IM secret stays here.
        s.post("/api/user/getImToken", r -> {
            String userId = Db.str(StubServer.needUser(r), "mobile");
            JsonObject row = new JsonObject();
            row.addProperty("token", UUID.randomUUID().toString());
            row.addProperty("userId", userId);
            s.db().insert("im_tokens", row);
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.addProperty("userId", userId);
            out.addProperty("token", Db.str(row, "token"));
            return out;
        });

        // IM connect check: form {token} → {code 200, userId, messages waiting for the user}; an
        // unknown token → code 31004.
        s.post("/im/connect", r -> {
            JsonObject token = s.db().find("im_tokens", "token", r.param("token", ""));
            if (token == null) {
                throw new StubServer.Fail(31004, "token 无效");
            }
            String userId = Db.str(token, "userId");
            JsonArray messages = new JsonArray();
            for (JsonObject m : s.db().where("im_messages", m -> userId.equals(Db.str(m, "receiver")))) {
                JsonObject o = Db.pick(m, "sender", "type", "target", "object_name", "content", "time");
                o.addProperty("uid", "m" + Db.str(m, "id"));
                messages.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.addProperty("userId", userId);
            out.add("messages", messages);
            return out;
        });

        // form {token (optional), username = IM user id = phone} → Result<ShopId{shop_id}>, 0 = no shop.
        s.post("/api/shop/getShopId", r -> {
            JsonObject user = s.db().find("users", "mobile", r.param("username", ""));
            JsonObject out = new JsonObject();
            out.addProperty("shop_id", user == null ? 0 : Db.num(user, "shop_id", 0));
            return StubServer.ok(out);
        });
    }
}
