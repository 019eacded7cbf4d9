/*
 * Value holder for one chat line of a replay, with a type taken from its role.
 */
package com.cyvonex.middleware.playbackcontrol.module;

/**
 * One chat message of a replay, as the chat panel shows it.
 */
public class ChatItem {
    public enum Type {
        TEACHER, STUDENT, FIREMAN;

        /** The type for a media-info chat role ("teacher", "student"); any other role is the fireman. */
        public static Type ofRole(String role) {
            // The match ignores case, so "Teacher" gives TEACHER, while null or any other string,
            // such as "assistant", gives FIREMAN.
            if ("teacher".equalsIgnoreCase(role)) return TEACHER;
            if ("student".equalsIgnoreCase(role)) return STUDENT;
            return FIREMAN;
        }
    }

    public Type type;
    public String avatar;
    public String content;

    public ChatItem(Type type, String avatar, String content) {
        this.type = type;
        this.avatar = avatar;
        this.content = content;
    }

    @Override
    public String toString() {
        // The avatar is left out of the string.
        return "ChatItem{" + type + ", " + content + "}";
    }
}
