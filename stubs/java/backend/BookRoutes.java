/*
 * Stand-in for the app's HTTP backend: the book tab's paths (family children, class-hour
 * inventory, course cards and their packages, recent studies, auto-booking; the class teacher is
 * WebMineRoutes'). The catalogue is built per server; each child's class hours, level,
 * auto-booking switch and studied cards, and each family's hours, are state that the calls read
 * and change.
 */
package backend;

import backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BookRoutes {
    private static final Map<BackendServer, BookRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** A course card of the catalogue (the app's StudiedCoursesBean fields it reads). */
    public static class Card {
        public String cardCode, cardType, shortName, cardShowName, cardPic, startLevel, endLevel;
        public String subCourseTypeName, inventotyType;
        public int subCourseType, classType = 1, cardFormat = 1, singleConsumeQuantity = 1, classDuration = 25;
        public long courseId;
        public boolean learnable;
        public long lastStudiedTime, nextStudiedTime, scheduleTime;
        public String lastStudiedLessonName, nextStudiedLessonName;
        public List<Card> specialList;
    }

    public static class Pkg {
        public long courseId;
        public String packageShowName, packageGroupCode, courseType;
        public int sequenceType = 1;
    }

    public static class Group {
        public String groupCode, groupName, courseGroupName;
    }

    public static class Level {
        public String currentLevel = "L1", currentUnit = "U3", nextLevel = "L2";
        public int currentLevelLessonCount = 24, currentLessonIndexInLevel = 6, quantityNeededForNextLevel = 18;
        public String levelIntroductionUrl, ctReportUrl, ctTestUrl;
    }

    /** One child's book state. */
    public static class StudentBook {
        /** Class hours by inventory type (MAJOR, TRIAL). */
        public final Map<String, Double> hours = new LinkedHashMap<>();
        public double nearExpiration;
        public final Level level = new Level();
        public boolean autoBook;
        /** Card code to the time it was last studied, oldest first. */
        public final LinkedHashMap<String, Long> studied = new LinkedHashMap<>();
    }

    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final Map<String, List<Pkg>> packages = new HashMap<>();
    public final Map<String, List<Group>> groups = new HashMap<>();
    /** Special course types: name to the codes of their cards. */
    public final Map<String, List<String>> specialTypes = new LinkedHashMap<>();
    public final Map<Long, StudentBook> students = new HashMap<>();
    /** Family class hours by account id, by inventory type. */
    public final Map<Long, Map<String, Double>> familyHours = new HashMap<>();
    private final String host;
    private long nextCourseId = 7000;

    private BookRoutes(String host) {
        this.host = host;
        seed();
    }

    public static BookRoutes of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    public static void register(BackendServer s) {
        BookRoutes book = new BookRoutes(s.url());
        BY_SERVER.put(s, book);
        book.routes(s);
    }

    private void seed() {
        Card major = card("MJ-1", "MAJOR", "Phonics", 1);
        major.startLevel = "L1";
        major.endLevel = "L6";
        pkg(major, "Phonics L1 weekdays", "WD", "MAJOR");
        pkg(major, "Phonics L1 weekends", "WE", "MAJOR");
        group(major, "WD", "Weekdays");
        group(major, "WE", "Weekends");
        Card speaking = card("SP-1", "SPECIAL", "Speaking Club", 1);
        pkg(speaking, "Speaking Club", null, "MAJOR");
        Card reading = card("SP-2", "SPECIAL", "Reading Club", 1);
        pkg(reading, "Reading Club", null, "MAJOR");
        specialTypes.put("Speaking", new ArrayList<>(Collections.singletonList("SP-1")));
        specialTypes.put("Reading", new ArrayList<>(Collections.singletonList("SP-2")));
        card("EX-1", "EXAMINATION", "Exam Prep", 2);
        Card ai = card("AI-1", "OTHER", "AI Trial Lesson", 1);
        ai.classType = 0;
    }

    private Card card(String code, String type, String name, int consume) {
        Card c = new Card();
        c.cardCode = code;
        c.cardType = type;
        c.shortName = name;
        c.cardShowName = name;
        c.singleConsumeQuantity = consume;
        c.courseId = ++nextCourseId;
        c.inventotyType = "MAJOR";
        c.cardPic = host + "/img/" + code + ".png";
        cards.put(code, c);
        return c;
    }

    private void pkg(Card card, String name, String group, String courseType) {
        Pkg p = new Pkg();
        p.courseId = ++nextCourseId;
        p.packageShowName = name;
        p.packageGroupCode = group;
        p.courseType = courseType;
        packages.computeIfAbsent(card.cardCode, k -> new ArrayList<>()).add(p);
    }

    private void group(Card card, String code, String name) {
        Group g = new Group();
        g.groupCode = code;
        g.groupName = name;
        g.courseGroupName = name;
        groups.computeIfAbsent(card.cardCode, k -> new ArrayList<>()).add(g);
    }

    /** A child's book state, made on first use: 12 major hours, no trial hours. */
    public StudentBook student(long childId) {
        return students.computeIfAbsent(childId, id -> {
            StudentBook b = new StudentBook();
            b.hours.put("MAJOR", 12d);
            b.hours.put("TRIAL", 0d);
            b.level.levelIntroductionUrl = host + "/h5/level/intro?childId=" + id;
            b.level.ctTestUrl = host + "/h5/ct/test?childId=" + id;
            b.level.ctReportUrl = host + "/h5/ct/report?childId=" + id;
            return b;
        });
    }

    public Map<String, Double> family(long accountId) {
        return familyHours.computeIfAbsent(accountId, id -> {
            Map<String, Double> hours = new LinkedHashMap<>();
            hours.put("MAJOR", 0d);
            hours.put("TRIAL", 0d);
            return hours;
        });
    }

    /** The child of the signed-in account named by the parameter; another family's child is a 403. */
    private static Backend.Child child(BackendServer.Request r, String param) throws ApiError {
        Backend.Account account = r.account();
        long id;
        try {
            id = Long.parseLong(r.required(param));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "BAD_" + param);
        }
        for (Backend.Child c : account.children) {
            if (c.id == id) {
                return c;
            }
        }
        throw new ApiError(403, "NOT_YOUR_CHILD");
    }

    private List<Map<String, Object>> inventory(Map<String, Double> hours, double nearExpiration, String url) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Double> e : hours.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeCode", e.getKey());
            m.put("typeName", e.getKey());
            m.put("typeShowName", "MAJOR".equals(e.getKey()) ? "1v1 class hours" : "1v1 trial hours");
            m.put("availableQuantity", e.getValue());
            m.put("priAvailableQuantity", e.getValue());
            m.put("nearExpirationQuantity", "MAJOR".equals(e.getKey()) ? nearExpiration : 0d);
            m.put("inventoryUrl", url);
            list.add(m);
        }
        return list;
    }

    /** The card as the child sees it: learnable while the child has hours of its type; study times. */
    private Card view(Card card, StudentBook book) {
        Card v = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(card), Card.class);
        v.learnable = book.hours.getOrDefault(card.inventotyType, 0d) >= card.singleConsumeQuantity;
        Long time = book.studied.get(card.cardCode);
        if (time != null) {
            v.lastStudiedTime = time;
            v.scheduleTime = time;
            v.lastStudiedLessonName = card.shortName + " lesson " + (book.level.currentLessonIndexInLevel);
        }
        return v;
    }

    private List<Card> views(String type, StudentBook book) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (type.equals(c.cardType)) {
                list.add(view(c, book));
            }
        }
        return list;
    }

    private void routes(BackendServer s) {
        s.route("GET", "/app/api/intern/family/getDetail", r -> {
            Backend.Account account = r.account();
            List<Map<String, Object>> students = new ArrayList<>();
            for (Backend.Child c : account.children) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("familyId", account.id);
                m.put("name", c.englishName);
                m.put("englishName", c.englishName);
                m.put("avatar", c.avatar);
                m.put("gender", c.gender);
                m.put("gradeSource", c.gradeSource);
                m.put("levelScore", c.levelScore);
                m.put("lexileScore", c.lexileScore);
                students.add(m);
            }
            return Collections.singletonMap("studentList", students);
        });
        s.route("GET", "/app/api/inventory/course/getInventoryByChildId", r -> {
            Backend.Child child = child(r, "childId");
            long accountId = r.account().id;
            StudentBook book = student(child.id);
            String url = host + "/h5/inventory?childId=" + child.id;
            Map<String, Object> student = new LinkedHashMap<>();
            student.put("id", child.id);
            student.put("inventory", inventory(book.hours, book.nearExpiration, url));
            student.put("inventoryUrl", url);
            Map<String, Object> family = new LinkedHashMap<>();
            family.put("id", accountId);
            family.put("inventory", inventory(family(accountId), 0, url));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("student", student);
            data.put("family", family);
            data.put("levelInfo", book.level);
            return data;
        });
        s.route("GET", "/app/api/course/package/getCourseCardListV2", r -> {
            StudentBook book = student(child(r, "childId").id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("majorList", views("MAJOR", book));
            List<Card> specialTypeList = new ArrayList<>();
            int type = 0;
            for (Map.Entry<String, List<String>> e : specialTypes.entrySet()) {
                Card t = new Card();
                t.subCourseType = ++type;
                t.subCourseTypeName = e.getKey();
                t.cardType = "SPECIAL";
                t.specialList = new ArrayList<>();
                for (String code : e.getValue()) {
                    t.specialList.add(view(cards.get(code), book));
                }
                specialTypeList.add(t);
            }
            data.put("specialTypeList", specialTypeList);
            data.put("examinationList", views("EXAMINATION", book));
            data.put("otherList", views("OTHER", book));
            return data;
        });
        s.route("GET", "/app/api/course/package/getRecentlyStudiedCourses", r -> {
            StudentBook book = student(child(r, "childId").id);
            List<Card> list = new ArrayList<>();
            for (String code : book.studied.keySet()) {
                list.add(0, view(cards.get(code), book));
            }
            return list;
        });
        s.route("GET", "/app/api/course/package/getCourseCardDetail", r -> {
            child(r, "childId");
            String code = r.required("cardCode");
            if (!cards.containsKey(code)) {
                throw new ApiError(404, "CARD_NOT_FOUND");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("coursePackageMobileList", packages.getOrDefault(code, Collections.emptyList()));
            data.put("coursePackageGroupList", groups.getOrDefault(code, Collections.emptyList()));
            return data;
        });
        s.route("GET", "/api/booking/getAutoBookSwitch", r -> student(child(r, "studentId").id).autoBook);
        // Turns the switch over; the answer says the change was made (the app flips its copy on true).
        s.route("GET", "/api/booking/autoBookSwitch", r -> {
            StudentBook book = student(child(r, "studentId").id);
            book.autoBook = !book.autoBook;
            return true;
        });
        s.route("GET", "/app/api/intern/parent/getUserCategory", r -> {
            Backend.Account account = r.account();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("realPaidUser", account.realPaidUser);
            m.put("unpaidUser", account.unpaidUser);
            return m;
        });
        s.route("GET", "/app/api/course/package/getCourseSubjectList", r -> {
            r.account();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Card c : cards.values()) {
                if (list.stream().noneMatch(m -> c.cardType.equals(m.get("subCode")))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("subCode", c.cardType);
                    m.put("subName", c.cardType);
                    list.add(m);
                }
            }
            return list;
        });
    }
}
