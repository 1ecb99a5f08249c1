// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Shop area: shop info, collecting a shop, a shop's categories, the goods list. */
class ShopEndpoints {

    static final int PAGE_SIZE = 15;

    static void register(StubServer s) {
        Db db = s.db();

        // form {token ("" for guests), shop_id} → Result<ShopInfo>; is_collect for the token's user.
        s.post("/api/shop/getshopinfo", r -> {
            JsonObject shop = db.byId("shops", r.intParam("shop_id", 0));
            if (shop == null) {
                throw new StubServer.Fail(404, "店铺不存在");
            }
            JsonObject user = r.user();
            JsonObject out = shop.deepCopy();
            out.remove("user_id");
            out.addProperty("is_collect", user != null && collectOf(db, user, shop) != null ? 1 : 0);
            return StubServer.ok(out);
        });

        // form {token, shop_id} → Result<Void>: collects the shop, or drops it when collected.
        s.post("/api/shop/collect", r -> {
            JsonObject user = StubServer.needUser(r);
            JsonObject shop = db.byId("shops", r.intParam("shop_id", 0));
            if (shop == null) {
                throw new StubServer.Fail(404, "店铺不存在");
            }
            JsonObject collect = collectOf(db, user, shop);
            if (collect != null) {
                db.delete("shop_collects", Db.num(collect, "id", 0));
                return StubServer.result(200, "已取消收藏", null);
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Db.num(user, "id", 0));
            row.addProperty("shop_id", Db.num(shop, "id", 0));
            db.insert("shop_collects", row);
            return StubServer.result(200, "收藏成功", null);
        });

        // form {shop_id} → Result<List<GoodsCategory>> {id, name}, in table order.
        s.post("/api/category/getShopCategoryList", r -> {
            int shopId = r.intParam("shop_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("shop_categories", c -> Db.num(c, "shop_id", 0) == shopId)) {
                out.add(Db.pick(c, "id", "name"));
            }
            return StubServer.ok(out);
        });

        // form {shop_id, cid, keyword, is_hot, city_id (each "" / 0 / absent = any),
        // order_field (add_time, price, sell_count), order_sort (asc, desc), page}
        // → Result<Page<SimpleGoodsInfo>>, 15 a page, with the shop's name and owner's login.
        s.post("/api/goods/getGoodsList", r -> {
            int shopId = r.intParam("shop_id", 0);
            int cid = r.intParam("cid", 0);
            String keyword = r.param("keyword", "").trim();
            boolean hot = "1".equals(r.param("is_hot"));
            String city = r.param("city_id", "");
            List<JsonObject> list = db.where("goods", g -> (shopId == 0 || Db.num(g, "shop_id", 0) == shopId)
                    && (cid == 0 || Db.num(g, "cid", 0) == cid)
                    && Db.str(g, "goods_name").contains(keyword)
                    && (!hot || Db.num(g, "is_hot", 0) == 1)
                    && (city.isEmpty() || Db.str(g, "city").equals(city)));
            String field = r.param("order_field", "");
            Comparator<JsonObject> order = Comparator.comparingInt(g -> Db.num(g, "id", 0));
            if (field.equals("price")) {
                order = Comparator.comparing((JsonObject g) -> new BigDecimal(Db.str(g, "price"))).thenComparing(order);
            } else if (field.equals("add_time") || field.equals("sell_count")) {
                order = Comparator.comparingInt((JsonObject g) -> Db.num(g, field, 0)).thenComparing(order);
            }
            if ("desc".equals(r.param("order_sort"))) {
                order = order.reversed();
            }
            list.sort(order);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : list) {
                JsonObject row = g.deepCopy();
                JsonObject shop = db.byId("shops", Db.num(g, "shop_id", 0));
                JsonObject owner = shop == null ? null : db.byId("users", Db.num(shop, "user_id", 0));
                row.addProperty("shop_name", shop == null ? "" : Db.str(shop, "shop_name"));
                row.addProperty("user_login", owner == null ? "" : Db.str(owner, "mobile"));
                rows.add(row);
            }
            return StubServer.ok(StubServer.page(rows, r.intParam("page", 1), PAGE_SIZE));
        });
    }

    private static JsonObject collectOf(Db db, JsonObject user, JsonObject shop) {
        for (JsonObject c : db.table("shop_collects")) {
            if (Db.num(c, "user_id", 0) == Db.num(user, "id", 0) && Db.num(c, "shop_id", 0) == Db.num(shop, "id", 0)) {
                return c;
            }
        }
        return null;
    }
}
