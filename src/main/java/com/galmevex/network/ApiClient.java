/*
 * Each static getter asks one shared ServerReqFactory for a Retrofit-1 interface, so every API
 * goes through the same factory set-up; callers then invoke its methods with a callback. The
 * remaining helpers turn in-memory values into the form-field shapes those interfaces take: a
 * parameter map, an array for repeated name[] fields, and a comma-joined string.
 */
package com.galmevex.network;

import com.galmevex.core.ServerReqFactory;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Retrofit-1 APIs, each built through ServerReqFactory, and the helpers that shape their
 * parameters.
 */
public class ApiClient {

    /**
     * One factory for the whole process. Each getter calls createRequestApi again instead of
     * caching the interface.
     */
    private static final ServerReqFactory FACTORY = new ServerReqFactory();

    public static HomeApi getHomeApi() {
        return FACTORY.createRequestApi(HomeApi.class);
    }

    public static ShopApi getShopApi() {
        return FACTORY.createRequestApi(ShopApi.class);
    }

    public static PublicApi getPublicApi() {
        return FACTORY.createRequestApi(PublicApi.class);
    }

    public static OrderApi getOrderApi() {
        return FACTORY.createRequestApi(OrderApi.class);
    }

    public static UnionApi getUnionApi() {
        return FACTORY.createRequestApi(UnionApi.class);
    }

    public static TopicApi getTopicApi() {
        return FACTORY.createRequestApi(TopicApi.class);
    }

    public static MessageApi getMessageApi() {
        return FACTORY.createRequestApi(MessageApi.class);
    }

    public static EvaluateApi getEvaluateApi() {
        return FACTORY.createRequestApi(EvaluateApi.class);
    }

    public static UserApi getUserApi() {
        return FACTORY.createRequestApi(UserApi.class);
    }

    public static GoodsApi getGoodsApi() {
        return FACTORY.createRequestApi(GoodsApi.class);
    }

    public static IntegralApi getIntegralApi() {
        return FACTORY.createRequestApi(IntegralApi.class);
    }

    /**
     * Each inner array gives a key and then a value, and any further entries are ignored. A later
     * duplicate key overwrites an earlier one. For example, {{"page","1"},{"token",t}} gives two
     * entries.
     */
    public static Map<String, String> toMap(String[][] pairs) {
        Map<String, String> map = new HashMap<>();
        for (String[] pair : pairs) {
            map.put(pair[0], pair[1]);
        }
        return map;
    }

    /**
     * One JSON text per element, for fields sent as repeated name[] values.
     */
    public static String[] toJsonArray(List<?> list) {
        Gson gson = new Gson();
        String[] array = new String[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = gson.toJson(list.get(i));
        }
        return array;
    }

    public static String formatListParams(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // A comma goes before each element once something has been written. ["a","b","c"]
            // becomes "a,b,c", and an empty list gives "".
            sb.append(sb.length() > 0 ? "," : "").append(s);
        }
        return sb.toString();
    }
}
