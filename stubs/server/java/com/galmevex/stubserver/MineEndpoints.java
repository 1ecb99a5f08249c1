// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mine area: commission, referrals, store certification and style.
 * Tables: commission_accounts {user_id, balance}; commission_referrals {user_id (referrer),
 * user_nickname, avatar, dealer_balance}; commission_orders {user_id (earner), order_sn, add_time,
 * pay_money, user_nickname, money}; regions {id, pid, name, lng, lat}; shop_types {id, name};
 * shop_applies {user_id, shop_id, status, contact, mobile, shop_name, province, city, area, address,
 * longitude, latitude, shop_type, idcard_pic1, idcard_pic2, template_id}. The `shops` table (shop
 * area) is read when present: a user's shop is users.shop_id.
 */
class MineEndpoints {

    private static final String[] APPLY_FIELDS = {"contact", "mobile", "shop_name", "province", "city", "area",
            "address", "longitude", "latitude", "shop_type", "idcard_pic1", "idcard_pic2"};

    static void register(StubServer s) {
        Db db = s.db();

        // {token} → Result<String>: the user's commission balance as text.
        s.post("/api/user/commission", r -> {
            JsonObject u = StubServer.needUser(r);
            JsonObject acc = db.find("commission_accounts", "user_id", Db.str(u, "id"));
            return StubServer.ok(acc == null ? "0.00" : Db.str(acc, "balance"));
        });

        // {token} → Result<List<YongjinUser>>: the user's referrals ranked by the commission earned
        // through them (most first), numbered from 1.
        s.post("/api/user/commission_order", r -> {
            List<JsonObject> rows = referrals(db, StubServer.needUser(r));
            rows.sort((a, b) -> Double.compare(money(b), money(a)));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("no", i + 1);
            }
            return StubServer.ok(rows);
        });

        // {token} → Result<List<YongjinUser>>: the users this user recommended, in table order.
        s.post("/api/user/commission_next", r -> StubServer.ok(referrals(db, StubServer.needUser(r))));

        // {token} → Result<List<YongjinOrder>>: the user's distribution orders, newest first.
        s.post("/api/user/commission_list", r -> {
            String uid = Db.str(StubServer.needUser(r), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.where("commission_orders", o -> uid.equals(Db.str(o, "user_id")))) {
                out.add(Db.pick(o, "order_sn", "add_time", "pay_money", "user_nickname", "money"));
            }
            out.sort((a, b) -> Db.str(b, "add_time").compareTo(Db.str(a, "add_time")));
            return StubServer.ok(out);
        });

        // {token} → Result<ShopInfo>: the user's shop and certification (status -1 under review,
        // 0 refused, 1 approved), with region names; code 500 when the user has neither.
        s.post("/api/shop/getMyShop", r -> {
            JsonObject u = StubServer.needUser(r);
            JsonObject apply = db.find("shop_applies", "user_id", Db.str(u, "id"));
            JsonObject shop = myShop(db, u);
            if (apply == null && shop == null) {
                throw new StubServer.Fail(500, "您还没有店铺");
            }
            // The shop's own row wins on the fields it has; the application adds the rest.
            JsonObject out = shop == null ? new JsonObject() : shop.deepCopy();
            if (apply != null) {
                for (Map.Entry<String, JsonElement> e : apply.entrySet()) {
                    if (!out.has(e.getKey()) || e.getKey().equals("status")) {
                        out.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
            }
            out.addProperty("id", shop != null ? Db.num(shop, "id", 0) : Db.num(apply, "shop_id", 0));
            if (!out.has("status")) {
                out.addProperty("status", 1);
            }
            for (String f : new String[]{"province", "city", "area"}) {
                JsonObject region = db.byId("regions", Db.num(out, f, 0));
                out.addProperty(f + "_text", region == null ? "" : Db.str(region, "name"));
            }
            return StubServer.ok(out);
        });

        // {token, shop_name} → Result<Void>: refused when another user's shop or application has the name.
        s.post("/api/shop/checkShopName", r -> {
            checkName(db, StubServer.needUser(r), r.param("shop_name", "").trim());
            return null;
        });

        // {token, contact, mobile, shop_name, province, city, area, address, longitude, latitude,
        // shop_type, idcard_pic1, idcard_pic2} → Result<Void>: stores the user's application under
        // review (status -1); fields left out keep their stored values.
        s.post("/api/user/createshop", r -> {
            JsonObject u = StubServer.needUser(r);
            JsonObject apply = db.find("shop_applies", "user_id", Db.str(u, "id"));
            String name = r.param("shop_name", apply == null ? "" : Db.str(apply, "shop_name")).trim();
            checkName(db, u, name);
            if (apply == null) {
                apply = new JsonObject();
                apply.addProperty("user_id", Db.num(u, "id", 0));
                apply.addProperty("shop_id", Db.num(u, "shop_id", 0));
                apply.addProperty("template_id", 1);
                db.insert("shop_applies", apply);
            }
            for (String f : APPLY_FIELDS) {
                if (r.has(f)) {
                    apply.addProperty(f, r.param(f));
                }
            }
            for (String f : new String[]{"province", "city", "area"}) {
                apply.addProperty(f, Db.num(apply, f, 0));
            }
            apply.addProperty("shop_name", name);
            apply.addProperty("status", -1);
            return null;
        });

        // {pid} → Result<List<AreaListInfo>>: the regions under pid (0 = provinces).
        s.post("/api/public/getArea", r -> {
            int pid = r.intParam("pid", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.where("regions", a -> Db.num(a, "pid", 0) == pid)) {
                out.add(Db.pick(a, "id", "name", "lng", "lat"));
            }
            return StubServer.ok(out);
        });

        // no fields → Result<List<String>>: the store type names.
        s.post("/api/shop/getShopType", r -> {
            List<String> out = new ArrayList<>();
            for (JsonObject t : db.table("shop_types")) {
                out.add(Db.str(t, "name"));
            }
            return StubServer.ok(out);
        });

        // {token, code 1|2} → Result<Void>: sets the template of the user's shop.
        s.post("/api/Inviter/change_template", r -> {
            JsonObject u = StubServer.needUser(r);
            int code = r.intParam("code", 0);
            JsonObject apply = db.find("shop_applies", "user_id", Db.str(u, "id"));
            JsonObject shop = myShop(db, u);
            if (apply == null && shop == null) {
                throw new StubServer.Fail(500, "您还没有店铺");
            }
            for (JsonObject row : new JsonObject[]{apply, shop}) {
                if (row != null) {
                    row.addProperty("template_id", code);
                }
            }
            return null;
        });
    }

    private static List<JsonObject> referrals(Db db, JsonObject u) {
        String uid = Db.str(u, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : db.where("commission_referrals", row -> uid.equals(Db.str(row, "user_id")))) {
            out.add(Db.pick(row, "user_nickname", "avatar", "dealer_balance"));
        }
        return out;
    }

    private static JsonObject myShop(Db db, JsonObject u) {
        int shopId = Db.num(u, "shop_id", 0);
        return shopId > 0 ? db.byId("shops", shopId) : null;
    }

    private static void checkName(Db db, JsonObject u, String name) {
        String uid = Db.str(u, "id");
        int shopId = Db.num(u, "shop_id", 0);
        boolean taken = !db.where("shop_applies", a -> !uid.equals(Db.str(a, "user_id"))
                && name.equals(Db.str(a, "shop_name"))).isEmpty()
                || !db.where("shops", sh -> Db.num(sh, "id", 0) != shopId
                && name.equals(Db.str(sh, "shop_name"))).isEmpty();
        if (taken) {
            throw new StubServer.Fail(400, "店铺名称已存在");
        }
    }

    private static double money(JsonObject row) {
        return Double.parseDouble(Db.str(row, "dealer_balance"));
    }
}
