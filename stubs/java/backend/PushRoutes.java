/*
 * Stand-in for the app's HTTP backend: the in-app messages (AppMessageService). Push binding is in
 * CoreRoutes.
 */
package backend;

import backend.BackendServer.ApiError;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushRoutes {
    public static void register(BackendServer s) {
        Backend b = s.state;
        // the signed-in user's unread messages, newest first, as {data: [...]}
        s.route("GET", "/app/api/message/news", r -> {
            Backend.Account a = r.account();
            if (!String.valueOf(a.id).equals(r.required("userId"))) {
                throw new ApiError(403, "NOT_YOUR_MESSAGES");
            }
            List<Backend.News> unread = new ArrayList<>();
            for (Backend.News n : b.news) {
                if (n.userId == a.id && !n.read) {
                    unread.add(n);
                }
            }
            Collections.reverse(unread);
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("data", unread);
            return resp;
        });
        s.route("POST", "/app/api/message/news/read", r -> {
            Backend.Account a = r.account();
            if (r.json == null || !r.json.has("ids")) {
                throw new ApiError(400, "MISSING_ids");
            }
            for (JsonElement id : r.json.getAsJsonArray("ids")) {
                for (Backend.News n : b.news) {
                    if (n.id == id.getAsLong() && n.userId == a.id) {
                        n.read = true;
                    }
                }
            }
            return true;
        });
    }
}
