// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/** Account: SMS code, register, login and the registration protocol. The first three
 *  answer the raw LoginResponse {code, message, loginInfo{…}}. */
class AccountEndpoints {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // form {mobile, type} → a new 6-digit code kept per mobile (table sms_codes), also returned in
        // loginInfo.code.
        s.post("/api/public/sendsms", r -> {
            String mobile = r.param("mobile", "");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject row = s.db().find("sms_codes", "mobile", mobile);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", mobile);
                s.db().insert("sms_codes", row);
            }
            row.addProperty("type", r.param("type", ""));
            row.addProperty("code", code);
            JsonObject info = new JsonObject();
            info.addProperty("code", code);
            return reply("验证码已发送", info);
        });

        // form {mobile, password (MD5), code, [invitation_code]} → the code sent to this mobile must
        // match and the mobile be free; stores the user (no token until login). The code is used up.
        s.post("/api/public/register", r -> {
            String mobile = r.param("mobile", "");
            JsonObject sms = s.db().find("sms_codes", "mobile", mobile);
            if (sms == null || !Db.str(sms, "code").equals(r.param("code", ""))) {
                throw new StubServer.Fail(400, "验证码错误");
            }
            if (s.db().find("users", "mobile", mobile) != null) {
                throw new StubServer.Fail(400, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("password", r.param("password", ""));
            user.addProperty("token", "");
            user.addProperty("nickname", mobile);
            user.addProperty("shop_id", 0);
            user.addProperty("invitation_code", r.param("invitation_code", ""));
            s.db().insert("users", user);
            s.db().table("sms_codes").remove(sms);
            return reply("注册成功", new JsonObject());
        });

        // form {mobile, password (MD5)} → the user's token (a new one when it has none), which
        // Req.user() then finds, and shop_id.
        s.post("/api/public/login", r -> {
            JsonObject user = s.db().find("users", "mobile", r.param("mobile", ""));
            if (user == null || !Db.str(user, "password").equals(r.param("password", ""))) {
                throw new StubServer.Fail(400, "手机号或密码错误");
            }
            if (Db.str(user, "token").isEmpty()) {
                user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            }
            JsonObject info = new JsonObject();
            info.addProperty("token", Db.str(user, "token"));
            info.addProperty("shop_id", Db.num(user, "shop_id", 0));
            return reply("登录成功", info);
        });

        // form {token} (the app sends "") → Result<String>: the protocol text of the seed.
        s.post("/api/public/getProtocal", r ->
                StubServer.ok(Db.str(s.db().table("protocols").get(0), "content")));
    }

    private static JsonObject reply(String message, JsonObject loginInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add("loginInfo", loginInfo);
        return o;
    }
}
