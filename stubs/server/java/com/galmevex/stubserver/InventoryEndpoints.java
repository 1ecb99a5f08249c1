// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inventory area: stock goods, sales bills and customers, each kept per user (user_id).
 * Tables: goods_units {name}; inventory_goods {user_id, goods_name, goods_img, spec, cost_price,
 * price_1 (small customer), price_2 (middle), price_3 (big), stock, warn_stock, unit, add_time};
 * inventory_orders {user_id, type, add_time, goods_list[{goods_id, goods_name, num, price}]};
 * customers {user_id, type, name, mobile}. A seed row may give days_ago instead of add_time.
 */
class InventoryEndpoints {

    private static final int PAGE_SIZE = 10;
    private static final String[] GOODS_FIELDS = {"goods_name", "goods_img", "cost_price", "price_1",
            "price_2", "price_3", "stock", "warn_stock", "unit", "spec"};

    static void register(StubServer s) {
        Db db = s.db();

        // {token} → {goods_unit: [name…]}
        s.post("/api/public/getGoodsUnit", r -> {
            StubServer.needUser(r);
            JsonArray units = new JsonArray();
            for (JsonObject u : db.table("goods_units")) {
                units.add(Db.str(u, "name"));
            }
            JsonObject o = new JsonObject();
            o.add("goods_unit", units);
            return StubServer.ok(o);
        });

        // {token, goods_name, goods_img, cost_price, price_1..3, stock, warn_stock, unit, spec}
        s.post("/api/inventorygoods/addGoods", r -> {
            int userId = userId(r);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            fill(row, r);
            row.addProperty("add_time", System.currentTimeMillis() / 1000);
            db.insert("inventory_goods", row);
            return StubServer.ok(null);
        });

        // the same + id
        s.post("/api/inventorygoods/saveGoodsInfo", r -> {
            fill(ownGoods(db, r, r.intParam("id", 0)), r);
            return StubServer.ok(null);
        });

        // {token, id}
        s.post("/api/inventorygoods/deleteGoods", r -> {
            db.delete("inventory_goods", Db.num(ownGoods(db, r, r.intParam("id", 0)), "id", 0));
            return StubServer.ok(null);
        });

        // {token, keyword, order_field, order_sort, page} → page of the user's goods whose name holds
        // the keyword
        s.post("/api/inventorygoods/getList", r -> {
            int userId = userId(r);
            String keyword = r.param("keyword", "");
            List<JsonObject> list = db.where("inventory_goods", g -> Db.num(g, "user_id", 0) == userId
                    && Db.str(g, "goods_name").contains(keyword));
            return goodsPage(list, r);
        });

        // {token, month, order_field, order_sort, page} → page of the user's goods with no bill line
        // in the last `month` months
        s.post("/api/inventorygoods/noSalelist", r -> {
            int userId = userId(r);
            long since = ZonedDateTime.now().minusMonths(Math.max(1, r.intParam("month", 1))).toEpochSecond();
            Set<Integer> sold = new HashSet<>();
            for (JsonObject order : db.where("inventory_orders", o -> Db.num(o, "user_id", 0) == userId)) {
                if (time(order) >= since) {
                    for (com.google.gson.JsonElement line : order.getAsJsonArray("goods_list")) {
                        sold.add(Db.num(line.getAsJsonObject(), "goods_id", 0));
                    }
                }
            }
            List<JsonObject> list = db.where("inventory_goods", g -> Db.num(g, "user_id", 0) == userId
                    && !sold.contains(Db.num(g, "id", 0)));
            return goodsPage(list, r);
        });

        // {token, type (0 small, 1 middle, 2 big), goods_arr[] "<goods id>_<num>"} → {order_id}: prices
        // each line at the tier, lowers the stock, stores the bill
        s.post("/api/inventoryorder/addOrder", r -> {
            int userId = userId(r);
            int type = r.intParam("type", 0);
            List<String> items = r.list("goods_arr[]");
            if (items.isEmpty()) {
                throw new StubServer.Fail(400, "请添加商品");
            }
            List<JsonObject> goods = new ArrayList<>();
            List<Integer> nums = new ArrayList<>();
            for (String item : items) {
                String[] parts = item.split("_");
                int num = Integer.parseInt(parts[1]);
                JsonObject g = ownGoods(db, r, Integer.parseInt(parts[0]));
                if (Db.num(g, "stock", 0) < num) {
                    throw new StubServer.Fail(400, Db.str(g, "goods_name") + "库存不足");
                }
                goods.add(g);
                nums.add(num);
            }
            JsonArray lines = new JsonArray();
            for (int i = 0; i < goods.size(); i++) {
                JsonObject g = goods.get(i);
                g.addProperty("stock", Db.num(g, "stock", 0) - nums.get(i));
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", Db.num(g, "id", 0));
                line.addProperty("goods_name", Db.str(g, "goods_name"));
                line.addProperty("num", nums.get(i));
                line.addProperty("price", Db.str(g, "price_" + (type + 1)));
                lines.add(line);
            }
            JsonObject order = new JsonObject();
            order.addProperty("user_id", userId);
            order.addProperty("type", type);
            order.addProperty("add_time", System.currentTimeMillis() / 1000);
            order.add("goods_list", lines);
            db.insert("inventory_orders", order);
            JsonObject o = new JsonObject();
            o.addProperty("order_id", Db.str(order, "id"));
            return StubServer.ok(o);
        });

        // {token, order_id} → {goods_list[{goods_name, num, price}]}
        s.post("/api/inventoryorder/getOrderinfo", r -> {
            int userId = userId(r);
            JsonObject order = db.byId("inventory_orders", r.intParam("order_id", 0));
            if (order == null || Db.num(order, "user_id", 0) != userId) {
                throw new StubServer.Fail(404, "单据不存在");
            }
            return StubServer.ok(Db.pick(order, "goods_list"));
        });

        // {token, type ("" = all), keyword (name or mobile), page} → page of the user's customers
        s.post("/api/customer/getlist", r -> {
            int userId = userId(r);
            String type = r.param("type", "");
            String keyword = r.param("keyword", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : db.where("customers", c -> Db.num(c, "user_id", 0) == userId
                    && (type.isEmpty() || Db.str(c, "type").equals(type))
                    && (Db.str(c, "name").contains(keyword) || Db.str(c, "mobile").contains(keyword)))) {
                list.add(Db.pick(c, "id", "type", "name", "mobile"));
            }
            return StubServer.ok(StubServer.page(list, r.intParam("page", 1), PAGE_SIZE));
        });

        // {token, id}
        s.post("/api/customer/delCustomer", r -> {
            int userId = userId(r);
            JsonObject c = db.byId("customers", r.intParam("id", 0));
            if (c == null || Db.num(c, "user_id", 0) != userId) {
                throw new StubServer.Fail(404, "客户不存在");
            }
            db.delete("customers", Db.num(c, "id", 0));
            return StubServer.ok(null);
        });
    }

    private static int userId(Req r) {
        return Db.num(StubServer.needUser(r), "id", 0);
    }

    /** The user's goods of that id; otherwise Fail 404. */
    private static JsonObject ownGoods(Db db, Req r, int id) {
        int userId = userId(r);
        JsonObject g = db.byId("inventory_goods", id);
        if (g == null || Db.num(g, "user_id", 0) != userId) {
            throw new StubServer.Fail(404, "商品不存在");
        }
        return g;
    }

    /** Copies the goods form into the row: stock as a number, the rest as sent. */
    private static void fill(JsonObject row, Req r) {
        for (String f : GOODS_FIELDS) {
            row.addProperty(f, r.param(f, ""));
        }
        row.addProperty("stock", r.intParam("stock", 0));
    }

    /** Seconds of the row's add_time, or now less its days_ago (seed rows). */
    private static long time(JsonObject row) {
        if (row.has("add_time")) {
            return Long.parseLong(Db.str(row, "add_time"));
        }
        return System.currentTimeMillis() / 1000 - Db.num(row, "days_ago", 0) * 86400L;
    }

    /** Sorted by order_field (numbers as numbers) in order_sort, then one page. */
    private static JsonObject goodsPage(List<JsonObject> list, Req r) {
        String field = r.param("order_field", "add_time");
        Comparator<JsonObject> cmp = (a, b) -> {
            String x = Db.str(a, field), y = Db.str(b, field);
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        list.sort("desc".equals(r.param("order_sort", "asc")) ? cmp.reversed() : cmp);
        return StubServer.ok(StubServer.page(list, r.intParam("page", 1), PAGE_SIZE));
    }
}
