/*
 * Backend stand-in, playback area: the replay gateway, the replay room (altar), its media info (chat
 * timeline, recorded media, mic), the demo room info and the stars of a class. A replay room is made
 * for a class and student the first time the gateway is asked, and kept; the chat timeline and stars
 * come from it.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerRoutes {
    static final String GATEWAY = "/api/noncore/class/*/replay/ipad";
    static final String ALTAR = "/api/public/altar/v2/classroom/replay";
    static final String MEDIA = "/api/public/altar/v2/classroom/replay/media";
    static final String ROOM_INFO = "/api/noncore/class/*/student/*/room/info";
    static final String STARS = "/api/learning/class/*/stars/info";
    /** The content CDN: a video file by name. */
    static final String VIDEO = "/media/video/*";
    static final long CLASS_MS = 25 * 60_000L;

    /** One recorded class of one student. */
    static class Room {
        String roomId;
        String classId;
        String studentId;
        long userId;
        String userName;
        String token;
        long startTime;
        final List<Map<String, Object>> chats = new ArrayList<>();
    }

    public static void register(BackendServer s) {
        Map<String, Room> rooms = new LinkedHashMap<>();

        // No real video: the file's bytes are made from its name (64 KiB), so each name has its own content.
        s.route("GET", VIDEO, r -> {
            byte[] name = segment(r.path, 3).getBytes(StandardCharsets.UTF_8);
            byte[] file = new byte[64 * 1024];
            for (int i = 0; i < file.length; i++) {
                file[i] = name[i % name.length];
            }
            return file;
        });

        s.route("GET", GATEWAY, r -> {
            Backend.Account account = r.account();
            String classId = segment(r.path, 4);
            String studentId = r.required("studentId");
            Room room = room(rooms, classId, studentId, account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomId", room.roomId);
            data.put("appId", BackendServer.APP_CODE);
            data.put("token", room.token);
            data.put("clientId", studentId);
            data.put("protocol", "https");
            data.put("classType", "1v1");
            data.put("role", "student");
            data.put("completeReplay", "1");
            data.put("userId", String.valueOf(account.id));
            data.put("userName", room.userName);
            return data;
        });

        s.route("GET", ALTAR, r -> {
            Room room = rooms.get(r.required("roomId"));
            if (room == null) {
                throw new BackendServer.ApiError(404, "ROOM_NOT_FOUND");
            }
            if (!room.token.equals(r.param("token"))) {
                throw new BackendServer.ApiError(401, 401, "ROOM_TOKEN_INVALID");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomId", room.roomId);
            data.put("cb", s.url() + MEDIA + "?roomId=" + room.roomId);
            List<String> videos = new ArrayList<>();
            videos.add(video(s, room, "teacher"));
            videos.add(video(s, room, "student"));
            data.put("videoUrls", videos);
            data.put("startTime", room.startTime);
            data.put("endTime", room.startTime + CLASS_MS);
            return data;
        });

        s.route("GET", MEDIA, r -> {
            Room room = rooms.get(r.required("roomId"));
            if (room == null) {
                throw new BackendServer.ApiError(404, "ROOM_NOT_FOUND");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("classroom", room.roomId);
            data.put("courseUrl", s.url() + "/media/course/" + room.roomId + ".pdf");
            data.put("chats", room.chats);
            List<Map<String, Object>> media = new ArrayList<>();
            for (String role : new String[]{"teacher", "student"}) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("role", role);
                m.put("uid", "teacher".equals(role) ? "t-" + room.classId : room.studentId);
                m.put("url", Collections.singletonList(video(s, room, role)));
                m.put("startTime", room.startTime);
                m.put("endTime", room.startTime + CLASS_MS);
                m.put("width", 640);
                m.put("height", 480);
                media.add(m);
            }
            data.put("media", media);
            List<Map<String, Object>> mic = new ArrayList<>();
            Map<String, Object> on = new LinkedHashMap<>();
            on.put("micStatus", "on");
            on.put("role", "student");
            on.put("uid", room.studentId);
            on.put("username", room.userName);
            on.put("timestamp", room.startTime);
            mic.add(on);
            data.put("micInfo", mic);
            return data;
        });

        s.route("GET", ROOM_INFO, r -> {
            Backend.Account account = r.account();
            Room room = room(rooms, segment(r.path, 4), segment(r.path, 6), account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("classId", room.classId);
            data.put("studentId", room.studentId);
            data.put("roomId", room.roomId);
            data.put("replayUrl", video(s, room, "teacher"));
            return data;
        });

        s.route("GET", STARS, r -> {
            r.account();
            String classId = segment(r.path, 4);
            String studentId = r.required("studentId");
            Room room = rooms.get(roomId(classId, studentId));
            int stars = 0;
            if (room != null) {
                for (Map<String, Object> chat : room.chats) {
                    if ("student".equals(chat.get("role"))) {
                        stars++;
                    }
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("classId", classId);
            data.put("studentId", studentId);
            data.put("stars", stars);
            return data;
        });
    }

    /** The room of a class and student, made on first use: the class's greeting and the student's answer. */
    private static Room room(Map<String, Room> rooms, String classId, String studentId, Backend.Account account) {
        String id = roomId(classId, studentId);
        Room room = rooms.get(id);
        if (room == null) {
            room = new Room();
            room.roomId = id;
            room.classId = classId;
            room.studentId = studentId;
            room.userId = account.id;
            room.userName = account.phone != null ? account.phone : account.email;
            room.token = Long.toHexString(Double.doubleToLongBits(Math.random()));
            room.startTime = System.currentTimeMillis() - CLASS_MS;
            room.chats.add(chat("teacher", "t-" + classId, "Teacher", "Welcome to class " + classId, room.startTime));
            room.chats.add(chat("student", studentId, room.userName, "Hello, I am " + room.userName, room.startTime + 60_000));
            rooms.put(id, room);
        }
        return room;
    }

    private static String video(BackendServer s, Room room, String role) {
        return s.url() + "/media/video/" + room.roomId + "-" + role + ".mp4";
    }

    private static Map<String, Object> chat(String role, String uid, String name, String message, long time) {
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("role", role);
        chat.put("uid", uid);
        chat.put("username", name);
        chat.put("message", message);
        chat.put("imageurl", "");
        chat.put("timestamp", time);
        return chat;
    }

    private static String roomId(String classId, String studentId) {
        return "replay-" + classId + "-" + studentId;
    }

    /** The path segment at index (0 is the empty one before the first "/"). */
    private static String segment(String path, int index) {
        return path.split("/")[index];
    }
}
