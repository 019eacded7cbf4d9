/*
 * Carries one home-page response. HomeRowsAdapter adds a row for each part that is present, and an
 * empty list counts as absent. Getters return fields as held, so callers check for null
 * themselves. Lesson cards also drive navigation: the activity opens a card's lessonLink as a
 * route.
 */
package com.melderio.cyvonex.engine.home.model;

import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.business.bean.LearningInfo;
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean;

import java.util.List;

/** The parent home page: banners, lesson cards, entry icons, a free banner, an operation image,
 * a purchase waiting for a child (with the children to pick from) and the children's learning info. */
public class ParentHomeModel {
    private List<BannerOperationModel> bannerList;
    private List<LessonModel> lessonList;
    private List<DiamondBean> diamondList;
    private BannerData freeBanner;
    /**
     * Bound on its own to the operation row, rather than together with the whole model.
     */
    private BannerOperationModel operation;
    /**
     * The allot row appears only when this and allotList are both present. The activity sends its
     * id and studentId to allot the purchase.
     */
    private WaitAllotBean waitAllotBean;
    private List<AllotStudentBean> allotList;
    /**
     * Shown as the first row when it is non-empty.
     */
    private List<LearningInfo> learningInfoList;

    public List<BannerOperationModel> getBannerList() { return bannerList; }
    public List<LessonModel> getLessonList() { return lessonList; }
    public List<DiamondBean> getDiamondList() { return diamondList; }
    public BannerData getFreeBanner() { return freeBanner; }
    public BannerOperationModel getOperation() { return operation; }
    public WaitAllotBean getWaitAllotBean() { return waitAllotBean; }
    public List<AllotStudentBean> getAllotList() { return allotList; }
    public List<LearningInfo> getLearningInfoList() { return learningInfoList; }

    public static class BannerOperationModel {
        private String image;
        private String link;
        private String title;

        public String getImage() { return image; }
        public String getLink() { return link; }
        public String getTitle() { return title; }
    }

    public static class LessonModel {
        /** 0 = AI trial card, 1 = booked lesson */
        private int type;
        private String avatar;
        private String englishName;
        private String lessonName;
        private String courseName;
        private long scheduleTime;
        private long courseId;
        private String cardCode;
        private long studentId;
        /**
         * A null or empty link sends the card's study button to the study tab instead of a route.
         */
        private String lessonLink;

        public int getType() { return type; }
        public String getAvatar() { return avatar; }
        public String getEnglishName() { return englishName; }
        public String getLessonName() { return lessonName; }
        public String getCourseName() { return courseName; }
        public long getScheduleTime() { return scheduleTime; }
        public long getCourseId() { return courseId; }
        public String getCardCode() { return cardCode; }
        public long getStudentId() { return studentId; }
        public String getLessonLink() { return lessonLink; }
    }
}
