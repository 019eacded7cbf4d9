/*
 * A plain data holder with public fields. NotificationEventDealUtil copies it into launch-intent
 * extras and, through getTarget, picks action.url for a router or webview target, else rawAction.
 */
package com.melderio.cyvonex.engine.push;

/**
 * A push message: the notification's id, title and text, and where a tap goes: the action (a
 * route or web page, by target) or else the raw route.
 */
public class VKPushMessage {
    public String pushId;
    public String title;
    public String body;
    public Action action;
    public String rawAction;

    public static class Action {
        /** "router" or "webview"; other targets only open the app. */
        public String target;
        public String url;
    }
}
