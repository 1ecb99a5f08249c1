// Part of the server stand-in that the app's tests and the start command run on this machine.
package com.galmevex.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Home area: the ad list. */
class HomeEndpoints {

    static void register(StubServer s) {
        // form {city, position_id} → Result<List<BannerInfo>>: ads of that position for every city ("")
        // or for this city, in table order.
        s.post("/api/home/getAdList", r -> {
            String city = r.param("city", "");
            int position = r.intParam("position_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ad : s.db().table("ads")) {
                String adCity = Db.str(ad, "city");
                if (Db.num(ad, "position_id", 0) == position && (adCity.isEmpty() || adCity.equals(city))) {
                    out.add(Db.pick(ad, "name", "pic", "link_type", "link"));
                }
            }
            return StubServer.ok(out);
        });
    }
}
