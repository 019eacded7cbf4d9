/*
 * One eager singleton turns each screen event into a JSON object holding only event_id. It then
 * sends that object as a click or as a view through SensorHelper, and the public methods differ
 * only in id and kind.
 */
package com.melderio.cyvonex.engine.children;

import com.melderio.cyvonex.engine.sensor.SensorHelper;

import org.json.JSONObject;

/** Tracking events of the child screens (pick child, AI-lesson allot, create child), sent through SensorHelper. */
public class ChildrenListTrace {

    private static final ChildrenListTrace INSTANCE = new ChildrenListTrace();

    public static ChildrenListTrace getInstance() {
        return INSTANCE;
    }

    private ChildrenListTrace() {
    }

    /**
     * click picks sensorClick over sensorView. Any exception, including the checked JSONException
     * from put, is printed and swallowed, so a tracking call never throws into its caller.
     */
    private void send(String eventId, boolean click) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event_id", eventId);
            if (click) {
                SensorHelper.sensorClick(jsonObject);
            } else {
                SensorHelper.sensorView(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void eventAddChildAiDistributeToStudy() {
        send("click_child_ai_distribute_study", true);
    }

    public void eventAddChildAiDistributeShow() {
        send("view_child_ai_distribute", false);
    }

    public void eventAddChildInfoENameApp() {
        send("click_addchild_ename", true);
    }

    public void eventAddChildInfoBirthdayApp() {
        send("click_addchild_birthday", true);
    }

    public void eventAddChildInfoSexApp() {
        send("click_addchild_sex", true);
    }

    /**
     * This one sends the add-child page view, not a click.
     */
    public void eventAddChildIconApp() {
        send("view_addchild", false);
    }

    public void eventAddChildToBookApp() {
        send("click_addchild_tobook", true);
    }

    public void eventAddChildToHomeApp() {
        send("click_addchild_tohome", true);
    }

    /**
     * A view event, sent once creation has succeeded.
     */
    public void eventAddChildSuccessApp() {
        send("view_addchild_success", false);
    }
}
