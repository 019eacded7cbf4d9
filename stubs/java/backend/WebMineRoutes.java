/*
 * Stand-in for the app's HTTP backend: the web, mine and site-chooser calls (courseware of a
 * lesson, the mine tab's banners and class teacher, the business sites and their user prompt).
 */
package backend;

import backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebMineRoutes {

    /** This area's part of the backend state (Backend.webMine). */
    public static class State {
        /** By lesson id. */
        public final Map<String, Courseware> coursewares = new HashMap<>();
        public final List<Banner> banners = new ArrayList<>();
        /** By account id. */
        public final Map<Long, Teacher> classTeachers = new HashMap<>();
    }

    public static class Courseware {
        public String courseId;
        public String scheduleCode;
        /** 0: pages of images; anything else: a preview page. */
        public int type;
        public List<String> images = new ArrayList<>();
        public String previewUrl;
    }

    public static class Banner {
        /** The site the banner is shown on; null for every site. */
        public String site;
        public String image;
        public String link;
    }

    public static class Teacher {
        public String name;
        public String tel;
        public String miniProgramAppId;
        public String miniProgramPath;
        /** book: the teacher's WeChat QR image and its caption. */
        public String qrCode;
        public String qrText;
    }

    public static void register(BackendServer s) {
        Backend b = s.state;
        State st = b.webMine;
        s.route("GET", "/app/api/courseware/getCourseWareForApp", r -> courseware(st, r, false));
        s.route("GET", "/app/api/courseware/getCourseWare", r -> courseware(st, r, true));
        s.route("GET", "/app/api/trail/prefill/ucenter", r -> {
            String site = r.headers.get("vk-cr-code");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Banner banner : st.banners) {
                if (banner.site == null || banner.site.equals(site)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("image", banner.image);
                    m.put("link", banner.link);
                    list.add(m);
                }
            }
            return list;
        });
        s.route("GET", "/app/api/intern/parent/getClassTeacherInfo", r -> {
            Teacher t = st.classTeachers.get(r.account().id);
            if (t == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("teacherName", t.name);
            m.put("teacherTel", t.tel);
            m.put("miniProgramAppId", t.miniProgramAppId);
            m.put("miniProgramPath", t.miniProgramPath);
            // the book tab reads the same teacher under these names
            m.put("name", t.name);
            m.put("mobile", t.tel);
            m.put("qrText", t.qrText);
            m.put("qrCode", t.qrCode);
            return m;
        });
        s.route("GET", "/app/api/business/site/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int id = 0;
            for (Backend.Site site : b.sites.values()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", ++id);
                m.put("code", site.siteCode);
                m.put("name", siteName(site));
                m.put("description", site.description);
                list.add(m);
            }
            return list;
        });
        s.route("GET", "/app/api/business/site/userPrompt", r -> {
            String code = r.headers.get("vk-cr-code");
            Backend.Site site = code == null ? null : b.sites.get(code);
            if (site == null) {
                throw new ApiError(404, "SITE_NOT_FOUND");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", siteName(site));
            m.put("content", siteName(site) + " service hotline: " + site.serviceTel);
            return m;
        });
    }

    private static String siteName(Backend.Site site) {
        return site.name != null ? site.name : site.siteCode.toUpperCase();
    }

    private static Object courseware(State st, BackendServer.Request r, boolean pad) throws ApiError {
        r.account();
        r.required("sign");
        Courseware c = st.coursewares.get(r.required("lessonId"));
        if (c == null || !r.required("scheduleCode").equals(c.scheduleCode)
                || (pad && !r.required("courseId").equals(c.courseId))) {
            throw new ApiError(404, "COURSEWARE_NOT_FOUND");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", c.type);
        if (c.type == 0) {
            Map<String, Object> urls = new HashMap<>();
            urls.put("mainStatic3Urls", c.images);
            List<Object> data = new ArrayList<>();
            data.add(urls);
            m.put("dbycoursewareUrl", data);
        } else {
            List<String> preview = new ArrayList<>();
            preview.add(c.previewUrl);
            m.put("editorPreviewUrl", preview);
        }
        return m;
    }
}
