/*
 * Builds analytics event payloads for the course-booking screens and passes each one to
 * SensorHelper. Callers reach one shared instance through getInstance, and it holds no mutable
 * state. Each method builds a fresh JSONObject with an event_id and a readable label, adding a
 * numeric content_id when the method takes an id. Page and button exposures go out through
 * sensorView and taps through sensorClick. An exception the catch clause matches is printed and
 * swallowed, so the caller goes on and that event is not sent.
 */
package com.melderio.cyvonex.engine.book;

import com.melderio.cyvonex.engine.sensor.SensorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBookTrace {

    //用户在 APP 选课中心页面的行为
    private static final String PHONE_BOOK_CENTER_COURSE = "app_coursecenter_view";
    //用户在 APP 我的课程页的行为
    private static final String PHONE_BOOK_MY_COURSE = "app_mycourse_view";


    /**
     * Payload keys: EVENT_ID carries one of the event-name constants in this class, and
     * EVENT_CONTENT carries a human-readable label.
     */
    private static final String EVENT_ID = "event_id";
    private static final String EVENT_CONTENT = "event_content";
    private static final String CONTENT_ID = "content_id";
    private static final String CONTENT = "content";

    /**
     * Event names sent as the event_id value; each constant is used by exactly one method below.
     */
    private static final String BOOK_HOME_VIEW = "view_yueke"; //约课页面
    private static final String BOOK_HOME_CLICK_CT = "click_ct"; //ct测试按钮点击
    private static final String BOOK_HOME_VIEW_CT = "view_ct"; //ct测试按钮展示
    private static final String BOOK_HOME_CLICK_CT_REPORT = "click_ctreport"; //ct报告按钮点击
    private static final String BOOK_HOME_VIEW_CT_REPORT = "view_ctreport"; //ct报告按钮展示
    private static final String BOOK_HOME_CLICK_LEVEL = "click_level"; //主修级别查看
    private static final String BOOK_HOME_CLICK_CLASS_PERIODS = "click_classperiods"; //课时明细点击
    private static final String BOOK_HOME_CLICK_CHANGE_STUDENT = "click_student"; //切换学生点击
    private static final String BOOK_HOME_CLICK_RECENT_STUDIES_BOOK = "click_learning"; //最近学习约课按钮点击
    private static final String BOOK_HOME_CLICK_CLASS_TYPE = "click_classtype"; //专项课类型切换
    private static final String BOOK_HOME_CLICK_CLASS_DETAIL_COURSE = "click_course"; //课程详情查看
    private static final String BOOK_HOME_CLICK_CLASS_SPECIAL_COURSE = "click_specialcourse"; //专项课点击
    private static final String BOOK_HOME_CLICK_CLASS_STUDY = "click_study"; //其他-去学习点击
    private static final String BOOK_HOME_CLICK_AUTO_BOOK = "click_autobook"; //自动补约点击

    /**
     * Returns the single instance that is built when PhoneBookHelper is first initialized. The JVM
     * runs class initialization once and under a lock, so concurrent first calls still get the
     * same object.
     */
    public static PhoneBookTrace getInstance() {
        return PhoneBookHelper.INSTANCES;
    }

    /**
     * Holder class whose static field is created lazily on first access. Its private constructor
     * prevents instantiation, and the private PhoneBookTrace constructor keeps outside code from
     * making other instances.
     */
    public static class PhoneBookHelper {
        public static final PhoneBookTrace INSTANCES = new PhoneBookTrace();

        private PhoneBookHelper() {
        }
    }

    private PhoneBookTrace() {

    }

    /**
     * 进入约课页面的埋点
     */
    public void eventBookHomeView() {
        // A new object on every call, so events sent at the same time never share or mix fields.
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put throws JSONException only for a null key or a non-finite number, which
        // these constant keys and string values cannot produce. Catching Exception here also
        // catches a runtime exception thrown by SensorHelper.sensorView, which is then only
        // printed.
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_VIEW);
            jsonObject.put(EVENT_CONTENT, "约课页面");
            // A page-view event, so it goes through sensorView rather than sensorClick.
            SensorHelper.sensorView(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ct测试按钮点击
     */
    public void clickCT() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CT);
            jsonObject.put(EVENT_CONTENT, "ct测试按钮点击");
            SensorHelper.sensorClick(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ct测试按钮展示
     */
    public void eventViewCT() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_VIEW_CT);
            jsonObject.put(EVENT_CONTENT, "ct测试按钮展示");
            SensorHelper.sensorView(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ct报告按钮点击
     */
    public void clickCtReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CT_REPORT);
            jsonObject.put(EVENT_CONTENT, "ct报告按钮点击");
            SensorHelper.sensorClick(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ct报告按钮展示
     */
    public void eventViewCtReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_VIEW_CT_REPORT);
            jsonObject.put(EVENT_CONTENT, "ct报告按钮展示");
            SensorHelper.sensorView(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主修级别查看
     */
    public void clickLevel() {
        JSONObject jsonObject = new JSONObject();
        // This handler and every later click handler catch only JSONException, so a runtime
        // exception from SensorHelper.sensorClick reaches the caller.
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_LEVEL);
            jsonObject.put(EVENT_CONTENT, "主修级别查看");
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课时明细点击
     */
    public void clickClassPeriods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CLASS_PERIODS);
            jsonObject.put(EVENT_CONTENT, "课时明细点击");
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换学生点击
     */
    public void clickChangeStudent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CHANGE_STUDENT);
            jsonObject.put(EVENT_CONTENT, "切换学生点击");
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 最近学习约课按钮点击
     */
    public void clickRecentStudiesBook(long ctId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_RECENT_STUDIES_BOOK);
            jsonObject.put(EVENT_CONTENT, "最近学习-约课按钮点击");
            // content_id is stored as a JSON number, not a string; for example, a ct id of 1024 is
            // sent as 1024.
            jsonObject.put(CONTENT_ID, ctId);
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 专项课类型切换
     */
    public void clickClassType(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CLASS_TYPE);
            jsonObject.put(EVENT_CONTENT, "专项课-类型切换");
            // The tab type goes into content_id as an int, so the same key holds a type code here
            // but a course id in the methods below.
            jsonObject.put(CONTENT_ID, type);
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情查看
     */
    public void clickDetailCourse(long courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CLASS_DETAIL_COURSE);
            // One event name covers detail views from three card groups; only content_id tells
            // which course was opened.
            jsonObject.put(EVENT_CONTENT, "专项课/备考课程/其他课程-课程详情查看");
            jsonObject.put(CONTENT_ID, courseId);
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 专项课点击
     */
    public void clickSpecialCourse(long courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CLASS_SPECIAL_COURSE);
            jsonObject.put(EVENT_CONTENT, "专项课-约课按钮点击");
            jsonObject.put(CONTENT_ID, courseId);
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 其他-去学习点击
     */
    public void clickStudyBtn(long courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_CLASS_STUDY);
            // Shared by the exam-prep and other-course study buttons. AllCoursesChildAdapter also
            // sends it for exam cards just before it shows the teacher dialog.
            jsonObject.put(EVENT_CONTENT, "备考课程/其他课程-去学习按钮点击");
            jsonObject.put(CONTENT_ID, courseId);
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * app 选课中心页面的展示
     */
    public void eventPhoneBookCenterShow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, PHONE_BOOK_CENTER_COURSE);
            // These two page events put their label under element_content instead of
            // event_content, unlike every other event here.
            jsonObject.put("element_content", "APP选课中心访问");
            SensorHelper.sensorView(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app 我的课程页面的展示
     */
    public void eventPhoneBookMyShow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, PHONE_BOOK_MY_COURSE);
            jsonObject.put("element_content", "APP 我的课程访问");
            SensorHelper.sensorView(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动补约点击
     */
    public void clickAutoBook() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EVENT_ID, BOOK_HOME_CLICK_AUTO_BOOK);
            jsonObject.put(EVENT_CONTENT, "自动补约点击");
            SensorHelper.sensorClick(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
