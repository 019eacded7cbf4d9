/*
 * Turns parent-home user actions into debug log lines. Each public method passes a fixed event
 * name and its arguments to track, which writes them under one tag through VLog.d. One shared
 * instance is created eagerly and handed out by getInstance, and it holds no state of its own.
 */
package com.melderio.cyvonex.engine.home;

import com.melderio.cyvonex.engine.utils.VLog;

/** Analytics events of the parent home (logged). */
public class PhoneHomeTrace {
    private static final String TAG = "PhoneHomeTrace";
    private static final PhoneHomeTrace INSTANCE = new PhoneHomeTrace();

    public static PhoneHomeTrace getInstance() { return INSTANCE; }

    /**
     * Joins event and props with one space, so an empty props leaves a trailing space.
     */
    private void track(String event, String props) { VLog.d(TAG, event + " " + props); }

    public void eventPhoneHomeAiDistributeJump() { track("phone_home_ai_distribute_jump", ""); }
    public void eventPhoneHomeAiDistributeShow() { track("phone_home_ai_distribute_show", ""); }
    public void eventPhoneHomeAiDistributeToStudy() { track("phone_home_ai_distribute_to_study", ""); }
    /**
     * The arguments are joined by string concatenation, so a null sectionId or englishName is
     * logged as the text null.
     */
    public void eventVideoPlayClick(boolean isPaid, String sectionId, String englishName) {
        track("phone_home_video_play_click", isPaid + " " + sectionId + " " + englishName);
    }
    public void eventDiamondClick(String id, String btnText, String link) { track("phone_home_diamond_click", id + " " + btnText + " " + link); }
    public void clickFreeHomeBanner(String title) { track("free_home_banner_click", title); }
    public void eventOperationClick(String title) { track("phone_home_operation_click", title); }
}
