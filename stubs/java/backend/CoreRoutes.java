/*
 * Stand-in for the app's HTTP backend: the calls of the app's start (business config, device
 * types, paid check, version review, launch ads, ad attribution, push binding, captcha switch).
 */
package backend;

import backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers start-up handlers over the shared Backend state, and most of them only read it. Advert
 * reports are appended to a list. Push bindings are kept in a map keyed by device id, so binding
 * again replaces the earlier entry, and unbinding needs the same user id that was bound.
 */
public class CoreRoutes {
    public static void register(BackendServer s) {
        Backend b = s.state;
        s.route("GET", "/app/api/business/basicConfig", r -> {
            Backend.Site site = b.sites.get(r.required("site"));
            if (site == null) {
                throw new ApiError(404, "SITE_NOT_FOUND");
            }
            return site;
        });
        s.route("GET", "/app/api/device/padModels", r -> new ArrayList<>(b.padModels));
        s.route("GET", "/app/api/user/verifyUnpaidUser", r -> {
            Backend.Account a = r.account();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("unpaidUser", a.unpaidUser);
            info.put("realPaidUser", a.realPaidUser);
            info.put("backOldVersion", a.backOldVersion);
            return info;
        });
        s.route("GET", "/app/api/user/versionProgress", r -> r.account().versionInReview);
        s.route("GET", "/app/api/advert/launch", r -> {
            String position = r.required("position");
            List<Backend.Ad> list = new ArrayList<>();
            for (Backend.Ad ad : b.ads) {
                if (position.equals(ad.position)) {
                    list.add(ad);
                }
            }
            return list;
        });
        s.route("POST", "/app/api/advert/report", r -> {
            if (r.json == null || !r.json.has("oaid")) {
                throw new ApiError(400, "MISSING_oaid");
            }
            Map<String, Object> report = new HashMap<>();
            for (String key : r.json.keySet()) {
                report.put(key, r.json.get(key).isJsonNull() ? null : r.json.get(key).getAsString());
            }
            b.adReports.add(report);
            return true;
        });
        s.route("POST", "/app/api/push/bind", r -> {
            Backend.PushBinding binding = new Backend.PushBinding();
            binding.userId = r.required("userId");
            binding.deviceId = r.required("deviceId");
            binding.pushToken = r.required("pushToken");
            binding.channel = r.param("channel");
            b.pushBindings.put(binding.deviceId, binding);
            return true;
        });
        s.route("POST", "/app/api/push/unbind", r -> {
            Backend.PushBinding binding = b.pushBindings.get(r.required("deviceId"));
            if (binding == null || !binding.userId.equals(r.required("userId"))) {
                throw new ApiError(404, "NOT_BOUND");
            }
            b.pushBindings.remove(binding.deviceId);
            return true;
        });
        s.route("GET", "/app/api/intern/verifyCode/captcha", r -> {
            Map<String, Object> captcha = new LinkedHashMap<>();
            captcha.put("verifySwitch", b.captchaRequired);
            captcha.put("init_success", true);
            captcha.put("challenge", Long.toHexString(b.newId() * 7919L));
            captcha.put("gt", "stand-in");
            captcha.put("new_captcha", true);
            return captcha;
        });
    }
}
