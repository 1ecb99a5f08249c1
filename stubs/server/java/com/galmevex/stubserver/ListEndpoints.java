// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Other lists: market prices, messages, feedback, points,
 *  group buys, the home page's recommended shops and categories. */
class ListEndpoints {

    /** Group-buy rows keep expire_in (seconds after the server started) rather than a fixed time. */
    private static final long STARTED = System.currentTimeMillis() / 1000;
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM").withZone(ZoneId.of("Asia/Shanghai"));

    static void register(StubServer s) {
        Db db = s.db();

        // form {page, [keyword]} → Result<Page<Ncphq>>: rows whose goods_name holds the keyword, 10 a page.
        s.post("/api/market/getlist", r -> {
            String keyword = r.param("keyword", "").trim();
            List<JsonObject> rows = db.where("market_prices", row -> Db.str(row, "goods_name").contains(keyword));
            return StubServer.ok(StubServer.page(rows, r.intParam("page", 1), 10));
        });

        // form {token, type, page} → Result<Page<MessageDetail>>: the user's messages of that type
        // (user_id 0 = every user), newest first, is_read for this user.
        s.post("/api/message/getMessageByType", r -> {
            JsonObject user = StubServer.needUser(r);
            int type = r.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : db.where("messages", m -> Db.num(m, "type", 0) == type && visible(m, user))) {
                rows.add(message(db, m, user));
            }
            rows.sort(Comparator.comparingLong((JsonObject m) -> m.get("add_time").getAsLong()).reversed());
            return StubServer.ok(StubServer.page(rows, r.intParam("page", 1), 10));
        });

        // form {[token], message_id} → Result<MessageDetail>; with a token the message becomes read
        // for that user, without one its state stays.
        s.post("/api/message/getMessageInfo", r -> {
            JsonObject user = r.has("token") ? StubServer.needUser(r) : null;
            JsonObject m = db.byId("messages", r.intParam("message_id", 0));
            if (m == null || user != null && !visible(m, user)) {
                throw new StubServer.Fail(404, "消息不存在");
            }
            if (user != null && !isRead(db, m, user)) {
                JsonObject read = new JsonObject();
                read.addProperty("user_id", Db.num(user, "id", 0));
                read.addProperty("message_id", Db.num(m, "id", 0));
                db.insert("message_reads", read);
            }
            return StubServer.ok(message(db, m, user));
        });

        // form {shop_id, page} → Result<Page<Feedback>>: that shop's feedback, newest first.
        s.post("/api/feedback/getlist", r -> {
            int shopId = r.intParam("shop_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : db.where("feedbacks", f -> Db.num(f, "shop_id", -1) == shopId)) {
                rows.add(0, Db.pick(f, "id", "content", "is_read", "add_time"));
            }
            return StubServer.ok(StubServer.page(rows, r.intParam("page", 1), 10));
        });

        // form {token, page} → Result<Page<IntegralInfo>>: the user's points grouped by month, newest
        // first; a month has date, total_integral (earned), use_integral (spent) and its entries.
        s.post("/api/integral/getIntegralList", r -> {
            JsonObject user = StubServer.needUser(r);
            List<JsonObject> logs = db.where("integral_logs", l -> Db.num(l, "user_id", 0) == Db.num(user, "id", -1));
            logs.sort(Comparator.comparingLong((JsonObject l) -> l.get("add_time").getAsLong()).reversed());
            Map<String, JsonObject> months = new LinkedHashMap<>();
            for (JsonObject l : logs) {
                String date = MONTH.format(Instant.ofEpochSecond(l.get("add_time").getAsLong()));
                JsonObject month = months.computeIfAbsent(date, d -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d);
                    o.addProperty("total_integral", 0);
                    o.addProperty("use_integral", 0);
                    o.add("list", new JsonArray());
                    return o;
                });
                int points = Db.num(l, "integral", 0);
                String sum = points > 0 ? "total_integral" : "use_integral";
                month.addProperty(sum, month.get(sum).getAsInt() + Math.abs(points));
                month.getAsJsonArray("list").add(Db.pick(l, "type_text", "add_time", "integral"));
            }
            return StubServer.ok(StubServer.page(new ArrayList<>(months.values()), r.intParam("page", 1), 10));
        });

        // form {order_sort, order_type, page} → Result<Page<UnionGoods>>, in table order.
        s.post("/api/union/getGoodsList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.table("union_goods")) {
                JsonObject o = Db.pick(g, "id", "goods_id", "goods_pic", "goods_name", "market_price", "price",
                        "order_num", "sign_num");
                o.addProperty("expire_time", STARTED + Db.num(g, "expire_in", 0));
                out.add(o);
            }
            return StubServer.ok(StubServer.page(out, r.intParam("page", 1), 10));
        });

        // form {token, id} → Result<UnionGoods> with shop name, users, spec_info and shipping_fee.
        s.post("/api/union/getGoodsInfo", r -> {
            StubServer.needUser(r);
            JsonObject g = db.byId("union_goods", r.intParam("id", 0));
            if (g == null) {
                throw new StubServer.Fail(404, "商品不存在");
            }
            JsonObject o = Db.pick(g, "id", "goods_id", "goods_pic", "goods_name", "market_price", "price", "order_num",
                    "sign_num", "shop_name", "shipping_fee", "users", "spec_info");
            o.addProperty("expire_time", STARTED + Db.num(g, "expire_in", 0));
            return StubServer.ok(o);
        });

        // form {city_id, page} → Result<Page<RecomShopGoods>>: shops recommended for every city ("")
        // or this one, each {shop_info{id, shop_name, pic}, goods_list[…]}.
        s.post("/api/shop/getRecommendShop", r -> {
            String city = r.param("city_id", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : db.where("home_recommend_shops", row -> forCity(row, city))) {
                rows.add(Db.pick(row, "shop_info", "goods_list"));
            }
            return StubServer.ok(StubServer.page(rows, r.intParam("page", 1), 10));
        });

        // form {city} → Result<List<RecomGoodsInfo>>: categories for every city ("") or this one.
        s.post("/api/home/getRecommendGoods", r -> {
            String city = r.param("city", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : db.where("home_recommend_categories", row -> forCity(row, city))) {
                rows.add(Db.pick(row, "id", "name", "main_color", "pic", "goods_list"));
            }
            return StubServer.ok(rows);
        });
    }

    private static boolean forCity(JsonObject row, String city) {
        String rowCity = Db.str(row, "city");
        return rowCity.isEmpty() || rowCity.equals(city);
    }

    private static boolean visible(JsonObject m, JsonObject user) {
        int owner = Db.num(m, "user_id", 0);
        return owner == 0 || owner == Db.num(user, "id", -1);
    }

    private static boolean isRead(Db db, JsonObject m, JsonObject user) {
        return !db.where("message_reads", x -> Db.num(x, "message_id", 0) == Db.num(m, "id", -1)
                && Db.num(x, "user_id", 0) == Db.num(user, "id", -1)).isEmpty();
    }

    private static JsonObject message(Db db, JsonObject m, JsonObject user) {
        JsonObject o = Db.pick(m, "id", "title", "subtitle", "add_time", "order_id", "is_shop");
        o.addProperty("is_read", user != null && isRead(db, m, user) ? 1 : 0);
        return o;
    }
}
