// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders and reviews: addresses, coupons, points, service fee, placing orders (left
 * unpaid, status 0), the order list, and order reviews.
 * Tables: addresses, coupons {coupon_id, user_id, shop_id, money, status 0 unused / 1 used},
 * user_points {user_id, integral}, integral_rules {rate: points per yuan}, specprices (the goods
 * specs a cart or quick buy names: shop_id, goods, spec_price, ship_fee), carts {user_id,
 * specprice_id, num}, orders {…, status, order_goods[]}, order_reviews (one row per reviewed goods).
 */
class OrderEndpoints {

    /** The service fee is 1% of the goods total. */
    private static double serviceFee(double price) {
        return round(price * 0.01);
    }

    static void register(StubServer s) {
        Db db = s.db();

        // {price} → Result<String> "0.00"
        s.post("/api/public/getServiceFee", r -> {
            return StubServer.ok(money(serviceFee(Double.parseDouble(r.param("price", "")))));
        });

        // {token} → Result<List<AddressInfo>>, the default address first
        s.post("/api/user/getUserAddressList", r -> {
            int uid = uid(r);
            List<JsonObject> out = db.where("addresses", a -> Db.num(a, "user_id", 0) == uid);
            out.sort((a, b) -> Db.num(b, "is_default", 0) - Db.num(a, "is_default", 0));
            return StubServer.ok(out);
        });

        // {token, shop_id} → Result<List<CouponInfo>>: the user's unused coupons of that shop
        s.post("/api/user/getMyCoupon", r -> {
            int uid = uid(r);
            int shopId = r.intParam("shop_id", 0);
            return StubServer.ok(db.where("coupons", c -> Db.num(c, "user_id", 0) == uid
                    && Db.num(c, "shop_id", 0) == shopId && Db.num(c, "status", 0) == 0));
        });

        // {token} → Result<SignInfo {integral}>
        s.post("/api/integral/getMyIntegral", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("integral", points(db, uid(r)));
            return StubServer.ok(o);
        });

        // {token} → Result<IntegralRule {rate}>
        s.post("/api/integral/getRules", r -> {
            uid(r);
            JsonObject o = new JsonObject();
            o.addProperty("rate", rate(db));
            return StubServer.ok(o);
        });

        // {token, goods_id, specprice_info[], address_id, coupon_id, integral_reduce, [remark]}
        s.post("/api/order/addOrderQuick", r -> {
            int uid = uid(r);
            JsonObject address = address(db, uid, r);
            List<JsonObject> lines = new ArrayList<>();
            for (String text : r.list("specprice_info[]")) {
                JsonObject spec = JsonParser.parseString(text).getAsJsonObject();
                lines.add(line(spec(db, Db.str(spec, "specprice_id")), Db.num(spec, "num", 0)));
            }
            Map<Integer, List<JsonObject>> byShop = byShop(lines);
            int shopId = byShop.keySet().iterator().next();
            Map<Integer, String> remarks = new LinkedHashMap<>();
            remarks.put(shopId, r.param("remark", ""));
            return placeOrders(db, uid, address, byShop, split(r.param("coupon_id", "")),
                    integral(r.list("integral_reduce")), remarks, null);
        });

        // {token, shopcart_ids[], address_id, coupon_id (comma-joined), integral_reduce[], remark_info[]}
        s.post("/api/order/addOrder", r -> {
            int uid = uid(r);
            JsonObject address = address(db, uid, r);
            List<JsonObject> lines = new ArrayList<>();
            List<JsonObject> cartRows = new ArrayList<>();
            for (String specId : r.list("shopcart_ids[]")) {
                JsonObject cart = null;
                for (JsonObject c : db.where("carts", c -> Db.num(c, "user_id", 0) == uid)) {
                    if (Db.str(c, "specprice_id").equals(specId)) cart = c;
                }
                if (cart == null) {
                    throw new StubServer.Fail(400, "购物车中没有该商品");
                }
                cartRows.add(cart);
                lines.add(line(spec(db, specId), Db.num(cart, "num", 1)));
            }
            Map<Integer, String> remarks = new LinkedHashMap<>();
            for (String text : r.list("remark_info[]")) {
                if (!text.isEmpty()) {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    remarks.put(Db.num(o, "shop_id", 0), Db.str(o, "remark"));
                }
            }
            JsonObject reply = placeOrders(db, uid, address, byShop(lines), split(r.param("coupon_id", "")),
                    integral(r.list("integral_reduce[]")), remarks, null);
            db.table("carts").removeAll(cartRows);
            return reply;
        });

        // {token, goods_id (group-buy id), address_id, is_full_pay, specprice_info[]}: the group-buy
        // prices are the ones the client was shown (union_price in full, union_presell as deposit).
        s.post("/api/order/addOrderUnion", r -> {
            int uid = uid(r);
            JsonObject address = address(db, uid, r);
            int full = r.intParam("is_full_pay", 0);
            List<JsonObject> lines = new ArrayList<>();
            for (String text : r.list("specprice_info[]")) {
                JsonObject spec = JsonParser.parseString(text).getAsJsonObject();
                JsonObject line = line(spec, Db.num(spec, "num", 0));
                line.addProperty("goods_price", Db.str(spec, full == 1 ? "union_price" : "union_presell"));
                line.addProperty("shop_id", 0);
                line.addProperty("ship_fee", "0");
                lines.add(line);
            }
            JsonObject union = new JsonObject();
            union.addProperty("union_id", r.intParam("goods_id", 0));
            union.addProperty("is_full_pay", full);
            return placeOrders(db, uid, address, byShop(lines), new ArrayList<>(),
                    new LinkedHashMap<>(), new LinkedHashMap<>(), union);
        });

        // {token, status, is_shop (the app sends 0: the buyer's own orders), page} → Result<Page<Order>>,
        // newest first
        s.post("/api/order/getOrderList", r -> {
            int uid = uid(r);
            int status = r.intParam("status", -1);
            List<JsonObject> out = db.where("orders", o -> Db.num(o, "user_id", 0) == uid
                    && Db.num(o, "status", -1) == status);
            out.sort((a, b) -> Db.num(b, "id", 0) - Db.num(a, "id", 0));
            return StubServer.ok(StubServer.page(out, r.intParam("page", 1), 10));
        });

        // {token, order_id} → Result<Page<EvaluateItem>>: the review of each goods of the order
        s.post("/api/evaluate/getOrderComment", r -> {
            JsonObject order = myOrder(db, uid(r), r);
            List<JsonObject> out = reviews(db, db.where("order_reviews",
                    v -> Db.num(v, "order_id", 0) == Db.num(order, "id", 0)));
            return StubServer.ok(StubServer.page(out, 1, Math.max(1, out.size())));
        });

        // {token, order_id, desc_score, logistics_score, service_score, goods[] (AddEvaModel JSON)}
        s.post("/api/evaluate/addComment", r -> {
            int uid = uid(r);
            JsonObject order = myOrder(db, uid, r);
            List<JsonObject> rows = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (String text : r.list("goods[]")) {
                JsonObject eva = JsonParser.parseString(text).getAsJsonObject();
                JsonObject goods = orderGoods(order, Db.str(eva, "goods_id"));
                JsonObject row = new JsonObject();
                row.addProperty("order_id", Db.num(order, "id", 0));
                row.addProperty("user_id", uid);
                row.addProperty("goods_id", Db.num(goods, "goods_id", 0));
                for (String f : new String[]{"goods_name", "goods_img", "goods_price", "num", "spec1_info", "spec2_info"}) {
                    row.addProperty(f, Db.str(goods, f));
                }
                row.addProperty("comment", Db.str(eva, "comment"));
                row.addProperty("goods_score", Db.num(eva, "goods_score", 0));
                row.addProperty("is_anonymous", Db.num(eva, "is_anonymous", 0) == 1 ? 1 : 0);
                row.addProperty("pic", Db.str(eva, "pic"));
                row.addProperty("desc_score", score(r, "desc_score"));
                row.addProperty("logistics_score", score(r, "logistics_score"));
                row.addProperty("service_score", score(r, "service_score"));
                row.addProperty("add_time", now);
                row.add("append_list", new JsonArray());
                rows.add(row);
            }
            for (JsonObject row : rows) {
                db.insert("order_reviews", row);
            }
            order.addProperty("status", 3);
            return null;
        });

        // {token, order_id, goods[] (AddEvaModel JSON)}: rows with neither text nor pictures are skipped
        s.post("/api/evaluate/appendComment", r -> {
            int uid = uid(r);
            JsonObject order = myOrder(db, uid, r);
            int added = 0;
            for (String text : r.list("goods[]")) {
                JsonObject eva = JsonParser.parseString(text).getAsJsonObject();
                String goodsId = Db.str(eva, "goods_id");
                List<JsonObject> found = db.where("order_reviews", v -> Db.num(v, "order_id", 0) == Db.num(order, "id", 0)
                        && Db.str(v, "goods_id").equals(goodsId));
                if (Db.str(eva, "comment").trim().isEmpty() && Db.str(eva, "pic").isEmpty()) {
                    continue;
                }
                JsonObject append = new JsonObject();
                append.addProperty("comment", Db.str(eva, "comment"));
                append.addProperty("pic", Db.str(eva, "pic"));
                append.addProperty("add_time", System.currentTimeMillis() / 1000);
                found.get(0).getAsJsonArray("append_list").add(append);
                added++;
            }
            if (added == 0) {
                throw new StubServer.Fail(400, "请填写追评内容");
            }
            return null;
        });

        // {token, page} → Result<Page<EvaluateItem>>: the user's reviews, 10 a page, newest first
        s.post("/api/evaluate/getCommentByUser", r -> {
            int uid = uid(r);
            List<JsonObject> mine = db.where("order_reviews", v -> Db.num(v, "user_id", 0) == uid);
            mine.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            List<JsonObject> out = reviews(db, mine);
            return StubServer.ok(StubServer.page(out, r.intParam("page", 1), 10));
        });
    }

    // ---- orders ----

    /**
     * One unpaid order per shop, all sharing one pay_sn, which is the reply's order_sn. Coupons and
     * points are checked per shop and spent; the totals are worked out here from the lines. A
     * group-buy order (union: its union_id and is_full_pay) pays no service fee.
     */
    private static JsonObject placeOrders(Db db, int uid, JsonObject address, Map<Integer, List<JsonObject>> byShop,
                                          List<String> couponIds, Map<Integer, Integer> integral,
                                          Map<Integer, String> remarks, JsonObject union) {
        // coupons: each still unused
        Map<Integer, JsonObject> coupons = new LinkedHashMap<>();
        for (String id : couponIds) {
            JsonObject c = db.find("coupons", "coupon_id", id);
            if (Db.num(c, "status", 0) != 0) {
                throw new StubServer.Fail(400, "优惠券不可用");
            }
            coupons.put(Db.num(c, "shop_id", 0), c);
        }
        int usedPoints = 0;
        for (int points : integral.values()) {
            usedPoints += points;
        }
        if (usedPoints > points(db, uid)) {
            throw new StubServer.Fail(400, "积分不足");
        }
        int rate = rate(db);
        String paySn = sn(db);
        List<JsonObject> orders = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonObject>> e : byShop.entrySet()) {
            int shopId = e.getKey();
            double goodsAmount = 0, shipping = 0;
            JsonArray goods = new JsonArray();
            for (JsonObject line : e.getValue()) {
                goodsAmount += Double.parseDouble(Db.str(line, "goods_price")) * Db.num(line, "num", 0);
                shipping = Math.max(shipping, parse(Db.str(line, "ship_fee")));
                JsonObject g = Db.pick(line, "specprice_id", "goods_id", "goods_name", "goods_img", "goods_price",
                        "num", "spec1_info", "spec2_info");
                g.addProperty("goods_id", Db.str(line, "goods_id"));
                goods.add(g);
            }
            goodsAmount = round(goodsAmount);
            JsonObject coupon = coupons.get(shopId);
            double couponMoney = coupon == null ? 0 : parse(Db.str(coupon, "money"));
            if (coupon != null && couponMoney >= goodsAmount) {
                throw new StubServer.Fail(400, "优惠券不可用");
            }
            int shopPoints = integral.getOrDefault(shopId, 0);
            double pointsMoney = round((double) shopPoints / rate);
            double fee = union != null ? 0 : serviceFee(goodsAmount);
            double total = round(goodsAmount + fee + shipping - couponMoney - pointsMoney);
            if (total < 0) {
                throw new StubServer.Fail(400, "积分抵扣超出订单金额");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_sn", paySn + "-" + (orders.size() + 1));
            order.addProperty("pay_sn", paySn);
            order.addProperty("user_id", uid);
            order.addProperty("shop_id", shopId);
            order.addProperty("status", 0);
            if (union != null) {
                for (Map.Entry<String, JsonElement> f : union.entrySet()) {
                    order.add(f.getKey(), f.getValue());
                }
            }
            order.addProperty("address_id", Db.num(address, "id", 0));
            order.addProperty("consignee", Db.str(address, "consignee"));
            order.addProperty("mobile", Db.str(address, "mobile"));
            order.addProperty("address", Db.str(address, "province_text") + Db.str(address, "city_text")
                    + Db.str(address, "area_text") + Db.str(address, "address"));
            order.add("order_goods", goods);
            order.addProperty("goods_amount", money(goodsAmount));
            order.addProperty("service_fee", money(fee));
            order.addProperty("shipping_fee", money(shipping));
            order.addProperty("coupon_id", coupon == null ? 0 : Db.num(coupon, "coupon_id", 0));
            order.addProperty("coupon_money", money(couponMoney));
            order.addProperty("integral", shopPoints);
            order.addProperty("integral_money", money(pointsMoney));
            order.addProperty("remark", remarks.getOrDefault(shopId, ""));
            order.addProperty("order_amount", money(total));
            order.addProperty("add_time", System.currentTimeMillis() / 1000);
            orders.add(order);
        }
        for (JsonObject order : orders) {
            db.insert("orders", order);
        }
        for (JsonObject c : coupons.values()) {
            c.addProperty("status", 1);
        }
        if (usedPoints > 0) {
            JsonObject p = db.find("user_points", "user_id", String.valueOf(uid));
            p.addProperty("integral", Db.num(p, "integral", 0) - usedPoints);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("order_sn", paySn);
        return StubServer.ok(reply);
    }

    /** An order line from a spec row (or the client's spec JSON): goods, price and shipping. */
    private static JsonObject line(JsonObject spec, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("specprice_id", Db.str(spec, "specprice_id").isEmpty() ? Db.str(spec, "id") : Db.str(spec, "specprice_id"));
        line.addProperty("shop_id", Db.num(spec, "shop_id", 0));
        line.addProperty("goods_id", Db.str(spec, "goods_id"));
        line.addProperty("goods_name", Db.str(spec, "goods_name"));
        line.addProperty("goods_img", Db.str(spec, "goods_img"));
        line.addProperty("goods_price", Db.str(spec, "spec_price"));
        line.addProperty("ship_fee", Db.str(spec, "ship_fee"));
        line.addProperty("spec1_info", Db.str(spec, "spec_value1"));
        line.addProperty("spec2_info", Db.str(spec, "spec_value2"));
        line.addProperty("num", num);
        return line;
    }

    private static Map<Integer, List<JsonObject>> byShop(List<JsonObject> lines) {
        Map<Integer, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            out.computeIfAbsent(Db.num(line, "shop_id", 0), k -> new ArrayList<>()).add(line);
        }
        return out;
    }

    private static JsonObject spec(Db db, String id) {
        JsonObject row = db.find("specprices", "id", id);
        if (row == null) {
            throw new StubServer.Fail(400, "商品规格不存在");
        }
        return row;
    }

    private static JsonObject address(Db db, int uid, Req r) {
        JsonObject a = db.byId("addresses", r.intParam("address_id", 0));
        if (a == null || Db.num(a, "user_id", 0) != uid) {
            throw new StubServer.Fail(400, "请选择收货地址");
        }
        return a;
    }

    /** integral_reduce values: "" or {"shop_id":n,"integral":m} → points per shop. */
    private static Map<Integer, Integer> integral(List<String> values) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        for (String text : values) {
            if (!text.isEmpty()) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                out.merge(Db.num(o, "shop_id", 0), Db.num(o, "integral", 0), Integer::sum);
            }
        }
        return out;
    }

    /** "3,5," → [3, 5] */
    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    private static String sn(Db db) {
        return String.format(Locale.ROOT, "%d%04d", System.currentTimeMillis() / 1000, db.nextId("orders"));
    }

    // ---- reviews ----

    private static JsonObject myOrder(Db db, int uid, Req r) {
        JsonObject order = db.byId("orders", r.intParam("order_id", 0));
        if (order == null || Db.num(order, "user_id", 0) != uid) {
            throw new StubServer.Fail(404, "订单不存在");
        }
        return order;
    }

    private static JsonObject orderGoods(JsonObject order, String goodsId) {
        for (JsonElement g : order.getAsJsonArray("order_goods")) {
            if (Db.str(g.getAsJsonObject(), "goods_id").equals(goodsId)) return g.getAsJsonObject();
        }
        throw new StubServer.Fail(400, "商品不在该订单中");
    }

    /** A shop rating 0..5 as float text, e.g. "4.0". */
    private static String score(Req r, String field) {
        return String.valueOf(Float.parseFloat(r.param(field, "")));
    }

    /** Review rows as EvaluateItem, with the reviewer's nickname and avatar. */
    private static List<JsonObject> reviews(Db db, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            JsonObject user = db.byId("users", Db.num(row, "user_id", 0));
            o.addProperty("user_nickname", user == null ? "" : Db.str(user, "nickname"));
            o.addProperty("avatar", user == null ? "" : Db.str(user, "avatar"));
            out.add(o);
        }
        return out;
    }

    // ---- helpers ----

    private static int uid(Req r) {
        return Db.num(StubServer.needUser(r), "id", 0);
    }

    private static int points(Db db, int uid) {
        JsonObject p = db.find("user_points", "user_id", String.valueOf(uid));
        return p == null ? 0 : Db.num(p, "integral", 0);
    }

    private static int rate(Db db) {
        List<JsonObject> rules = db.table("integral_rules");
        return rules.isEmpty() ? 100 : Math.max(1, Db.num(rules.get(0), "rate", 100));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
