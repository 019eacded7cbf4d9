/*
 * Stand-in for the app's HTTP backend: the settings calls (children / setting): the
 * account-deletion page of the signed-in parent and the routine-evaluation entry.
 */
package backend;

import backend.BackendServer.ApiError;

import java.util.LinkedHashMap;
import java.util.Map;

public class SettingRoutes {
    public static void register(BackendServer s) {
        s.route("GET", "/app/api/intern/parent/getUserCancelUrl", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", ChildrenRoutes.host(r) + "/h5/account/cancel?userId=" + r.account().id);
            return data;
        });
        s.route("GET", "/app/api/intern/parent/displayRoutineEntry", r -> {
            Backend.Account a = r.account();
            if (!String.valueOf(a.id).equals(r.required("userId"))) {
                throw new ApiError(403, "NOT_YOUR_ACCOUNT");
            }
            // offered once the parent has a child to evaluate
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isShow", !a.children.isEmpty());
            data.put("url", a.children.isEmpty() ? null : ChildrenRoutes.host(r) + "/h5/evaluation?studentId=" + a.children.get(0).id);
            return data;
        });
    }
}
