/*
 * Stand-in for the app's HTTP backend: the course paths (my courses, course lists, lesson detail,
 * classroom and replay). The catalogue is built per server; each student's progress (finished
 * lessons, AI lessons done) is state that the calls read and change.
 */
package backend;

import backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CourseRoutes {
    private static final Map<BackendServer, CourseRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    /** How long before its start a booked class is scheduled, from "now". */
    public static final long BOOKED_LEAD_MS = 10 * 60 * 1000L;

    public static class Lesson {
        public long lessonId, courseId, levelId, unitId;
        public String number, topic, subject;

        long scheduleId() { return lessonId + 500000; }

        String scheduleCode() { return "SC" + lessonId; }
    }

    public static class Course {
        public long id;
        public String name, group;
        public final List<long[]> levels = new ArrayList<>(); // {levelId, unitId...}
        public final List<Lesson> lessons = new ArrayList<>();
    }

    public static class Card {
        public String code, name, typeName, subject;
        public int classType, cardFormat;
        public final List<Course> courses = new ArrayList<>();
    }

    public final Map<String, String> subjects = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final Map<Long, Lesson> lessons = new LinkedHashMap<>();
    /** Finished lesson ids by student id. */
    public final Map<String, Set<Long>> finished = new HashMap<>();
    /** Student ids that entered a class room, by schedule code. */
    public final Map<String, String> enteredRooms = new HashMap<>();
    public boolean dinoRights;

    public static CourseRoutes of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    public static void register(BackendServer s) {
        CourseRoutes c = new CourseRoutes();
        c.seed();
        BY_SERVER.put(s, c);
        c.routes(s);
    }

    private long nextId = 100;

    private void seed() {
        subjects.put("EN", "English");
        subjects.put("MA", "Maths");
        for (String sub : subjects.keySet()) {
            Card live = card(sub + "-LIVE", subjects.get(sub) + " 1v1", "Live classes", sub, 1, 1);
            for (int c = 1; c <= 2; c++) {
                Course course = course(live, subjects.get(sub) + " Book " + c, "");
                for (int l = 1; l <= 2; l++) {
                    long levelId = ++nextId;
                    long[] level = {levelId, ++nextId, ++nextId};
                    course.levels.add(level);
                    for (int u = 1; u < level.length; u++) {
                        for (int n = 1; n <= 3; n++) {
                            lesson(course, levelId, level[u], "Topic " + n);
                        }
                    }
                }
            }
            Card random = card(sub + "-PLAY", subjects.get(sub) + " Play", "Live classes", sub, 2, 0);
            String[] groups = {"Phonics", "Phonics", "Stories"};
            for (int c = 0; c < groups.length; c++) {
                Course course = course(random, groups[c] + " " + (c + 1), groups[c]);
                for (int n = 1; n <= 3; n++) {
                    lesson(course, 0, 0, groups[c] + " topic " + n);
                }
            }
            Card ai = card(sub + "-AI", subjects.get(sub) + " AI", "AI classes", sub, 0, 0);
            Course course = course(ai, subjects.get(sub) + " AI", "");
            for (int n = 1; n <= 3; n++) {
                lesson(course, 0, 0, "AI topic " + n);
            }
        }
    }

    private Card card(String code, String name, String typeName, String subject, int classType, int format) {
        Card card = new Card();
        card.code = code;
        card.name = name;
        card.typeName = typeName;
        card.subject = subject;
        card.classType = classType;
        card.cardFormat = format;
        cards.put(code, card);
        return card;
    }

    private Course course(Card card, String name, String group) {
        Course course = new Course();
        course.id = ++nextId;
        course.name = name;
        course.group = group;
        card.courses.add(course);
        return course;
    }

    private void lesson(Course course, long levelId, long unitId, String topic) {
        Lesson lesson = new Lesson();
        lesson.lessonId = ++nextId;
        lesson.courseId = course.id;
        lesson.levelId = levelId;
        lesson.unitId = unitId;
        lesson.number = "Lesson " + (course.lessons.size() + 1);
        lesson.topic = topic;
        course.lessons.add(lesson);
        lessons.put(lesson.lessonId, lesson);
    }

    private Card cardOf(BackendServer.Request r) throws ApiError {
        Card card = cards.get(r.required("cardCode"));
        if (card == null) {
            throw new ApiError(404, "CARD_NOT_FOUND");
        }
        return card;
    }

    private Course courseOf(Card card, String courseId) throws ApiError {
        if (courseId == null || courseId.isEmpty()) {
            return card.courses.get(0);
        }
        for (Course course : card.courses) {
            if (String.valueOf(course.id).equals(courseId)) {
                return course;
            }
        }
        throw new ApiError(404, "COURSE_NOT_FOUND");
    }

    private Course courseById(long id) throws ApiError {
        for (Card card : cards.values()) {
            for (Course course : card.courses) {
                if (course.id == id) {
                    return course;
                }
            }
        }
        throw new ApiError(404, "COURSE_NOT_FOUND");
    }

    private Set<Long> done(String studentId) {
        return finished.computeIfAbsent(studentId == null ? "" : studentId, k -> new HashSet<>());
    }

    /** FINISHED once done; the first lesson not done of its course is BOOKED; the rest LOCKED. */
    private String status(Lesson lesson, String studentId) throws ApiError {
        Set<Long> done = done(studentId);
        if (done.contains(lesson.lessonId)) {
            return "FINISHED";
        }
        for (Lesson l : courseById(lesson.courseId).lessons) {
            if (!done.contains(l.lessonId)) {
                return l == lesson ? "BOOKED" : "LOCKED";
            }
        }
        return "LOCKED";
    }

    private Map<String, Object> lessonJson(Lesson lesson, String studentId) throws ApiError {
        String status = status(lesson, studentId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scheduleId", lesson.scheduleId());
        m.put("scheduleCode", lesson.scheduleCode());
        m.put("courseId", lesson.courseId);
        m.put("lessonId", lesson.lessonId);
        m.put("studentId", parseLong(studentId));
        m.put("lessonNumber", lesson.number);
        m.put("lessonTopic", lesson.topic);
        m.put("teacherName", "Teacher Ann");
        m.put("teacherShowName", "Ann");
        m.put("courseName", courseById(lesson.courseId).name);
        m.put("classStatus", status);
        m.put("scheduleTime", "BOOKED".equals(status) ? System.currentTimeMillis() + BOOKED_LEAD_MS
                : System.currentTimeMillis() - 86400000L);
        m.put("replayStatus", "FINISHED".equals(status) ? 1 : 0);
        List<Map<String, Object>> resources = new ArrayList<>();
        resources.add(resource("Preview", "PREVIEW", "FINISHED".equals(status) ? "DONE" : "UNDONE"));
        resources.add(resource("Homework", "HOMEWORK", "FINISHED".equals(status) ? "UNDONE" : "LOCK"));
        m.put("resourceList", resources);
        return m;
    }

    private static Map<String, Object> resource(String name, String type, String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("type", type);
        m.put("status", status);
        return m;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<Map<String, Object>> lessonsJson(List<Lesson> list, String studentId) throws ApiError {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Lesson lesson : list) {
            out.add(lessonJson(lesson, studentId));
        }
        return out;
    }

    private Lesson lessonBySchedule(String code) throws ApiError {
        for (Lesson lesson : lessons.values()) {
            if (lesson.scheduleCode().equals(code) || String.valueOf(lesson.scheduleId()).equals(code)) {
                return lesson;
            }
        }
        throw new ApiError(404, "CLASS_NOT_FOUND");
    }

    private static Map<String, Object> named(String idKey, long id, String nameKey, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(idKey, id);
        m.put(nameKey, name);
        return m;
    }

    private void routes(BackendServer s) {
        s.route("GET", "/app/api/mycourse/subjectList", r -> {
            r.account();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : subjects.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("subCode", e.getKey());
                m.put("subName", e.getValue());
                list.add(m);
            }
            return list;
        });
        s.route("GET", "/app/api/mycourse/courseTypeList", r -> {
            r.account();
            String sub = r.required("subCode");
            r.required("studentId");
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Card card : cards.values()) {
                if (!card.subject.equals(sub)) {
                    continue;
                }
                Map<String, Object> group = groups.computeIfAbsent(card.typeName, k -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("cardTypeName", k);
                    g.put("cardListVOS", new ArrayList<>());
                    return g;
                });
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cardShowName", card.name);
                m.put("cardCode", card.code);
                m.put("classType", card.classType);
                m.put("cardFormat", card.cardFormat);
                m.put("classTypeLabel", card.classType == 0 ? "AI" : card.classType == 1 ? "1v1" : "");
                m.put("classTypeImageUrl", card.classType == 2 ? "" : "label.png");
                ((List<Object>) group.get("cardListVOS")).add(m);
            }
            return new ArrayList<>(groups.values());
        });
        s.route("GET", "/app/api/mycourse/hierarchy", r -> {
            r.account();
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Course course : cardOf(r).courses) {
                groups.computeIfAbsent(course.group, k -> new ArrayList<>())
                        .add(named("courseId", course.id, "packageShowName", course.name));
            }
            List<Map<String, Object>> groupList = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("groupName", e.getKey());
                g.put("mobileList", e.getValue());
                groupList.add(g);
            }
            return Collections.singletonMap("groupList", groupList);
        });
        s.route("GET", "/app/api/mycourse/lessonListRandom", r -> {
            r.account();
            return lessonsJson(courseOf(cardOf(r), r.param("courseId")).lessons, r.required("studentId"));
        });
        s.route("GET", "/app/api/mycourse/lessonListOrderly", r -> {
            r.account();
            String studentId = r.required("studentId");
            Card card = cardOf(r);
            Course course = courseOf(card, r.param("courseId"));
            long unitId = parseLong(r.param("unitId"));
            if (unitId == 0) { // the unit of the next lesson to take
                unitId = course.lessons.get(course.lessons.size() - 1).unitId;
                for (Lesson l : course.lessons) {
                    if (!"FINISHED".equals(status(l, studentId))) {
                        unitId = l.unitId;
                        break;
                    }
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            List<Map<String, Object>> courses = new ArrayList<>();
            for (Course c : card.courses) {
                courses.add(named("courseId", c.id, "packageShowName", c.name));
            }
            List<Lesson> unitLessons = new ArrayList<>();
            long levelId = 0;
            for (Lesson l : course.lessons) {
                if (l.unitId == unitId) {
                    unitLessons.add(l);
                    levelId = l.levelId;
                }
            }
            m.put("courseList", courses);
            m.put("courseId", course.id);
            m.put("levelId", levelId);
            m.put("unitId", unitId);
            m.put("lessonList", lessonsJson(unitLessons, studentId));
            return m;
        });
        s.route("GET", "/app/api/mycourse/levels", r -> {
            r.account();
            r.required("studentId");
            List<Map<String, Object>> levels = new ArrayList<>();
            int n = 1;
            for (long[] level : courseById(parseLong(r.required("courseId"))).levels) {
                levels.add(named("id", level[0], "name", "Level " + n++));
            }
            return Collections.singletonMap("levelList", levels);
        });
        s.route("GET", "/app/api/mycourse/units", r -> {
            r.account();
            r.required("studentId");
            long levelId = parseLong(r.required("levelId"));
            for (long[] level : courseById(parseLong(r.required("courseId"))).levels) {
                if (level[0] == levelId) {
                    List<Map<String, Object>> units = new ArrayList<>();
                    for (int u = 1; u < level.length; u++) {
                        units.add(named("id", level[u], "name", "Unit " + u));
                    }
                    return units;
                }
            }
            throw new ApiError(404, "LEVEL_NOT_FOUND");
        });
        s.route("GET", "/app/api/mycourse/unitsByCourse", r -> {
            r.account();
            long[] level = courseById(parseLong(r.required("courseId"))).levels.get(0);
            List<Map<String, Object>> units = new ArrayList<>();
            for (int u = 1; u < level.length; u++) {
                units.add(named("id", level[u], "name", "Unit " + u));
            }
            return units;
        });
        s.route("GET", "/app/api/mycourse/dinoRights", r -> {
            r.account();
            r.required("userId");
            return Collections.singletonMap("exists", dinoRights);
        });
        s.route("GET", "/app/api/mycourse/aiLessonList", r -> {
            r.account();
            String studentId = r.required("studentId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Card card : cards.values()) {
                Course course = card.courses.get(0);
                if (card.classType != 0 || (r.param("courseId") != null && !r.param("courseId").equals(String.valueOf(course.id)))) {
                    continue;
                }
                for (Lesson l : course.lessons) {
                    String status = status(l, studentId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("packageShowName", card.name);
                    m.put("lessonSubject", l.topic);
                    m.put("level", "Level 1");
                    m.put("lesson", l.number);
                    m.put("status", "FINISHED".equals(status) ? 3 : "BOOKED".equals(status) ? 2 : 1);
                    m.put("classId", l.scheduleId());
                    m.put("courseId", l.courseId);
                    m.put("lessonId", l.lessonId);
                    m.put("lessonNumber", l.number);
                    m.put("lessonTopic", l.topic);
                    list.add(m);
                }
            }
            return Collections.singletonMap("lessonList", list);
        });
        s.route("GET", "/app/api/course/ai/roomInfo", r -> {
            r.account();
            Course course = courseById(parseLong(r.required("courseId")));
            String studentId = r.required("studentId");
            for (Lesson l : course.lessons) {
                if ("BOOKED".equals(status(l, studentId))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("roomUrl", "http://127.0.0.1/ai/" + l.lessonId + "?student=" + studentId);
                    m.put("lessonId", l.lessonId);
                    return m;
                }
            }
            throw new ApiError(404, "NO_LESSON_TO_TAKE");
        });
        s.route("GET", "/app/api/course/classroom/roomInfo", r -> {
            Backend.Account account = r.account();
            r.required("timestamp");
            Lesson lesson = lessonBySchedule(r.required("classId"));
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("serial", "room" + lesson.scheduleId());
            room.put("password", Long.toHexString(lesson.lessonId * 7919));
            room.put("nickName", account.phone != null ? account.phone : account.email);
            room.put("pid", String.valueOf(account.id));
            room.put("role", "student");
            room.put("host", "127.0.0.1");
            room.put("roomType", "1v1");
            return room;
        });
        s.route("POST", "/app/api/course/classroom/enterStatus", r -> {
            r.account();
            r.required("timestamp");
            Lesson lesson = lessonBySchedule(r.required("classScheduleCode"));
            enteredRooms.put(lesson.scheduleCode(), String.valueOf(r.account().id));
            return true;
        });
        s.route("GET", "/app/api/course/lesson/detail", r -> {
            r.account();
            Lesson lesson = lessons.get(parseLong(r.required("lessonId")));
            if (lesson == null) {
                throw new ApiError(404, "LESSON_NOT_FOUND");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lesson", lessonJson(lesson, r.param("studentId")));
            m.put("introduction", "In " + lesson.topic + " the child learns new words and sentences.");
            return m;
        });
        s.route("GET", "/app/api/course/lesson/phoneDetail", r -> {
            r.account();
            r.required("timestamp");
            Lesson lesson = lessonBySchedule(r.required("classScheduleCode"));
            boolean after = false;
            for (Set<Long> done : finished.values()) {
                after |= done.contains(lesson.lessonId);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("classScheduleCode", lesson.scheduleCode());
            m.put("lessonNumber", lesson.number);
            m.put("lessonTopic", lesson.topic);
            m.put("teacherName", "Teacher Ann");
            m.put("introduction", "In " + lesson.topic + " the child learns new words and sentences.");
            if (after) {
                m.put("comment", "Great work in " + lesson.topic + "!");
                m.put("commentStars", 5);
                m.put("secondaryList", java.util.Arrays.asList("Homework", "Class report"));
            }
            return m;
        });
        s.route("GET", "/app/api/course/lesson/replay", r -> {
            r.account();
            Lesson lesson = lessonBySchedule(r.required("code"));
            boolean after = false;
            for (Set<Long> done : finished.values()) {
                after |= done.contains(lesson.lessonId);
            }
            if (!after) {
                throw new ApiError(400, "NO_REPLAY");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", lesson.scheduleCode());
            m.put("replayUrl", "http://127.0.0.1/replay/" + lesson.scheduleCode() + ".mp4");
            return m;
        });
        s.route("POST", "/app/api/course/lesson/previewStatus", r -> {
            r.account();
            return lessons.containsKey(parseLong(r.required("lessonId")));
        });
        s.route("POST", "/app/api/course/lesson/resourceStatus", r -> {
            r.account();
            Lesson lesson = lessons.get(parseLong(r.required("lessonId")));
            if (lesson == null) {
                throw new ApiError(404, "LESSON_NOT_FOUND");
            }
            if ("DONE".equals(r.param("status"))) {
                done(r.required("studentId")).add(lesson.lessonId);
            }
            return true;
        });
        s.route("GET", "/app/api/user/appStatus", r -> {
            r.account();
            r.required("timestamp");
            return Collections.singletonMap("parent", Collections.singletonMap("showModifyPhoneTip", false));
        });
        s.route("GET", "/app/api/business/serverTime", r -> Collections.singletonMap("currentDateTime", System.currentTimeMillis()));
    }
}
