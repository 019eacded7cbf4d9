/*
 * Checks the push message rules without a device. It covers parsing a data payload whose action
 * field holds a second JSON document as a string, parsing the extras a notification tap delivers,
 * getting null back for bad input, and how NotificationEventDealUtil.getTarget picks between the
 * action URL and the raw action.
 */
package com.melderio.cyvonex.engine.push;

import android.os.Bundle;

import com.melderio.cyvonex.engine.push.utils.NotificationEventDealUtil;
import com.melderio.cyvonex.engine.push.utils.VKPushMessageParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PushMessageRulesTest {

    @Test
    public void parsesPushDataAndTapExtras() {
        // The action value is itself a JSON string, so its quotes are escaped twice, and the
        // parser has to decode it a second time to fill m.action.
        VKPushMessage m = VKPushMessageParser.parsePushMessage(
                "{\"pushId\":\"12\",\"title\":\"T\",\"body\":\"B\",\"action\":\"{\\\"target\\\":\\\"router\\\",\\\"url\\\":\\\"/app/home\\\"}\"}");
        assertEquals("12", m.pushId);
        assertEquals("router", m.action.target);
        assertEquals("/app/home", m.action.url);

        Bundle extras = new Bundle();
        extras.putString("pushId", "abc");
        extras.putString("rawAction", "/course/list");
        VKPushMessage fromTap = VKPushMessageParser.parsePushMessage(extras);
        assertEquals("abc", fromTap.pushId);
        assertEquals("/course/list", fromTap.rawAction);

        // Input that is not JSON, and a valid payload whose nested action is broken, both give
        // null rather than a half-filled message.
        assertNull(VKPushMessageParser.parsePushMessage("not json"));
        assertNull(VKPushMessageParser.parsePushMessage("{\"action\":\"{broken\"}"));
    }

    @Test
    public void actionUrlCountsOnlyForRouterOrWebTargets() {
        VKPushMessage m = new VKPushMessage();
        assertNull(NotificationEventDealUtil.getTarget(m));
        m.rawAction = "/raw/route";
        m.action = new VKPushMessage.Action();
        m.action.url = "/action/route";
        m.action.target = "app";
        // With target app the action URL is ignored and rawAction is used; router uses the action
        // URL; webview with an empty URL falls back to rawAction.
        assertEquals("/raw/route", NotificationEventDealUtil.getTarget(m));
        m.action.target = "router";
        assertEquals("/action/route", NotificationEventDealUtil.getTarget(m));
        m.action.target = "webview";
        m.action.url = "";
        assertEquals("/raw/route", NotificationEventDealUtil.getTarget(m));
    }
}
