/*
 * Stand-in for the app's HTTP backend: the children calls (children / setting): the
 * avatars offered, creating a child, and the account's purchased lessons (equities), which are
 * allotted to one of its children. (The child list is LoginRoutes', the family detail BookRoutes'.)
 */
package backend;

import backend.BackendServer.ApiError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers handlers that read and change the shared Backend state taken from s.state, and each
 * handler first calls r.account() so that lookups stay within that account. Equities are found by
 * id and owning account through equity(), and holds() scans every allotted equity so that a child
 * is never given a second one with the same product name. Allotting checks that the equity is not
 * already allotted and that the child belongs to the account, then marks the equity allotted and
 * records the child's id. changeStatus never moves an equity into or out of the allotted state.
 * Image URLs are built from the request's Host header.
 */
public class ChildrenRoutes {
    public static void register(BackendServer s) {
        Backend b = s.state;
        s.route("GET", "/app/api/intern/student/getDefaultAvatars", r -> {
            r.account();
            List<Map<String, Object>> avatars = new ArrayList<>();
            for (String path : b.defaultAvatars) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("imgUrl", host(r) + path);
                avatars.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatars", avatars);
            return data;
        });
        s.route("POST", "/app/api/intern/student/create", r -> {
            Backend.Account a = r.account();
            String name = r.required("englishName").trim();
            if (name.isEmpty()) {
                throw new ApiError(400, "MISSING_englishName");
            }
            String birthday = r.required("birthday");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            try {
                format.parse(birthday);
            } catch (ParseException e) {
                throw new ApiError(400, "BAD_birthday");
            }
            String gender = r.required("gender");
            if (!gender.equals("0") && !gender.equals("1")) {
                throw new ApiError(400, "BAD_gender");
            }
            Backend.Child c = b.addChild(a, name, birthday, Integer.parseInt(gender), r.required("avatar"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("studentId", String.valueOf(c.id));
            return data;
        });
        s.route("GET", "/app/api/equity/getWaitAllotList", r -> {
            Backend.Account a = r.account();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Backend.Equity e : b.equities) {
                if (e.accountId == a.id && e.status == Backend.Equity.WAITING) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", e.id);
                    m.put("productName", e.productName);
                    m.put("cardPic", host(r) + e.cardPic);
                    list.add(m);
                }
            }
            return list;
        });
        s.route("GET", "/app/api/equity/getAllotStudentList", r -> {
            Backend.Account a = r.account();
            Backend.Equity equity = equity(b, a, Long.parseLong(r.required("equityId")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Backend.Child c : a.children) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("englishName", c.englishName);
                m.put("type", 0);
                // a child already holding this product can't take it again
                m.put("allotStatus", holds(b, c, equity.productName) ? 0 : 1);
                list.add(m);
            }
            return list;
        });
        s.route("POST", "/app/api/equity/allot", r -> {
            Backend.Account a = r.account();
            Backend.Equity equity = equity(b, a, Long.parseLong(r.required("equityId")));
            long studentId = Long.parseLong(r.required("studentId"));
            Backend.Child child = null;
            for (Backend.Child c : a.children) {
                if (c.id == studentId) {
                    child = c;
                }
            }
            if (child == null) {
                throw new ApiError(404, "STUDENT_NOT_FOUND");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            boolean ok = equity.status != Backend.Equity.ALLOTTED && !holds(b, child, equity.productName);
            if (ok) {
                equity.status = Backend.Equity.ALLOTTED;
                equity.studentId = child.id;
            }
            data.put("result", ok ? 1 : 0);
            return data;
        });
        s.route("POST", "/app/api/equity/changeStatus", r -> {
            Backend.Equity equity = equity(b, r.account(), Long.parseLong(r.required("equityId")));
            int status = Integer.parseInt(r.required("status"));
            if (equity.status == Backend.Equity.ALLOTTED || status == Backend.Equity.ALLOTTED) {
                throw new ApiError(400, "BAD_status");
            }
            equity.status = status;
            return true;
        });
    }

    static String host(BackendServer.Request r) {
        return "http://" + r.headers.get("host");
    }

    private static Map<String, Object> child(BackendServer.Request r, Backend.Child c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("englishName", c.englishName);
        m.put("avatar", c.avatar);
        m.put("gender", c.gender);
        return m;
    }

    private static Map<String, Object> studentList(List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("studentList", list);
        return data;
    }

    private static Backend.Equity equity(Backend b, Backend.Account a, long id) throws ApiError {
        for (Backend.Equity e : b.equities) {
            if (e.id == id && e.accountId == a.id) {
                return e;
            }
        }
        throw new ApiError(404, "EQUITY_NOT_FOUND");
    }

    private static boolean holds(Backend b, Backend.Child c, String productName) {
        for (Backend.Equity e : b.equities) {
            if (e.status == Backend.Equity.ALLOTTED && e.studentId == c.id && e.productName.equals(productName)) {
                return true;
            }
        }
        return false;
    }
}
