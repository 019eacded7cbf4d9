/*
 * Holds the data for one section of the book home screen, with an int viewType whose constants 0
 * to 3 match the nested payloads: course list, scheduling info, major course and recent-study
 * list. It also carries the user's purchase and grading flags, which BookRecentStudiesAdapter
 * checks before letting a card click through, plus a grade-source string and a user-category
 * number. Nothing here enforces which payload goes with which viewType, so every getter may return
 * null. The class and its nested beans are marked @Keep so code shrinking keeps their names and
 * members.
 */
package com.melderio.cyvonex.engine.book.data.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @Description 章节集合条目样式
 */
@Keep
public class BookHomeModel {
    /**
     * String values for the gradeSource field; compare them with equals, not ==.
     */
    public static final String GRADE_SOURCE_AGE = "AGE";//年龄
    public static final String GRADE_SOURCE_PROFILE = "PROFILE";//年级
    public static final String GRADE_SOURCE_CT = "CT";//测试
    public static final String GRADE_SOURCE_LEXILE = "LEXILE";//蓝思值
    public static final String GRADE_SOURCE_TEACHER_CLASS = "TEACHER_CLASS";//调班
    public static final String GRADE_SOURCE_ADMIN_MANUAL = "ADMIN_MANUAL";//手动

    /**
     * Values for the int userCategory; since 0 is also an unset int's default, an unset category
     * reads the same as USER_CATEGORY_ONE.
     */
    public static final int USER_CATEGORY_ONE = 0;
    public static final int USER_CATEGORY_TWO = 1;
    public static final int USER_CATEGORY_THREE = 2;
    public static final int USER_CATEGORY_FOUR = 3;

    /**
     * Values for CoursesListBean.cardType, compared as strings.
     */
    public static final String COURSE_CARD_TYPE_MAJOR = "MAJOR";//正式课条目
    public static final String COURSE_CARD_TYPE_SPEAKINGCOURSE = "SPEAKINGCOURSE";//演讲条目
    public static final String COURSE_CARD_TYPE_EXAMINATION = "EXAMINATION";//考点条目
    public static final String COURSE_CARD_TYPE_SPEAKING = "SPEAKING";//口语条目
    public static final String COURSE_CARD_TYPE_SPECIAL = "SPECIAL";

    /**
     * Values for viewType; they reuse the numbers 0 to 3 of the user-category constants, so the
     * two sets must not be mixed.
     */
    public static final int SCHEDULECLASSTYPE = 0;//排课
    public static final int MAJORCOURSETYPE = 1;//正式课
    public static final int RECRNTSTUDIESTYPE = 2;//最近学习
    public static final int COURSESTYPE = 3;//图书列表

    private CoursesListBean coursesListBean;//图书列表
    private ScheduleClassBean scheduleClassBean;//查询图书排课
    private MajorCourseBean majorCourse;//正式课
    private List<RecentlyStudiedCoursesBean.StudiedCoursesBean> recentStudiesList;//最近学习
    private ClassTeacherInfoBean.ClassTeacherInfo classTeacherInfo;//班级老师信息

    private int viewType;//条目样式
    /**
     * Both flags default to false, so a model whose setters were never called makes the
     * recent-studies cards show the no-purchase toast on every click.
     */
    private boolean isUserCategory;
    private boolean isGradeSource;
    /**
     * Separate from isGradeSource; setting one never changes the other.
     */
    private String gradeSource;
    private int userCategory;

    public ClassTeacherInfoBean.ClassTeacherInfo getClassTeacherInfo() {
        return classTeacherInfo;
    }

    public CoursesListBean getCoursesListBean() {
        return coursesListBean;
    }

    public String getGradeSource() {
        return gradeSource;
    }

    public MajorCourseBean getMajorCourse() {
        return majorCourse;
    }

    public List<RecentlyStudiedCoursesBean.StudiedCoursesBean> getRecentStudiesList() {
        return recentStudiesList;
    }

    public ScheduleClassBean getScheduleClassBean() {
        return scheduleClassBean;
    }

    public int getUserCategory() {
        return userCategory;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isGradeSource() {
        return isGradeSource;
    }

    public boolean isUserCategory() {
        return isUserCategory;
    }

    public void setClassTeacherInfo(ClassTeacherInfoBean.ClassTeacherInfo classTeacherInfo) {
        this.classTeacherInfo = classTeacherInfo;
    }

    public void setCoursesListBean(CoursesListBean coursesListBean) {
        this.coursesListBean = coursesListBean;
    }

    /**
     * Overloaded with setGradeSource(boolean): a String argument sets gradeSource, a boolean sets
     * isGradeSource.
     */
    public void setGradeSource(String gradeSource) {
        this.gradeSource = gradeSource;
    }

    public void setMajorCourse(MajorCourseBean majorCourse) {
        this.majorCourse = majorCourse;
    }

    public void setRecentStudiesList(List<RecentlyStudiedCoursesBean.StudiedCoursesBean> recentStudiesList) {
        this.recentStudiesList = recentStudiesList;
    }

    public void setScheduleClassBean(ScheduleClassBean scheduleClassBean) {
        this.scheduleClassBean = scheduleClassBean;
    }

    /**
     * Overloaded with setUserCategory(boolean): an int argument sets userCategory, a boolean sets
     * isUserCategory.
     */
    public void setUserCategory(int userCategory) {
        this.userCategory = userCategory;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setGradeSource(boolean gradeSource) {
        isGradeSource = gradeSource;
    }

    public void setUserCategory(boolean userCategory) {
        isUserCategory = userCategory;
    }

    /**
     * A titled group of courses for one list card, tagged with a card type.
     */
    @Keep
    public static class CoursesListBean {
        /**
         * Starts non-null, so calling equals on getCardType cannot throw unless a setter passes
         * null.
         */
        private String cardType = "";
        private String title;//图书类型分级名称
        private List<RecentlyStudiedCoursesBean.StudiedCoursesBean> coursesList;

        public String getCardType() {
            return cardType;
        }

        public List<RecentlyStudiedCoursesBean.StudiedCoursesBean> getCoursesList() {
            return coursesList;
        }

        public String getTitle() {
            return title;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCoursesList(List<RecentlyStudiedCoursesBean.StudiedCoursesBean> coursesList) {
            this.coursesList = coursesList;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Scheduling state for the home screen, with separate inventory lists for the family and
     * student sides and a link to the scheduling page.
     */
    @Keep
    public static class ScheduleClassBean {
        private boolean autoScheduleClass;//是否自动排课
        private ChildListBean.Student child;//学生信息
        /**
         * Stored as given and not derived from child, so the two may disagree.
         */
        private int childNum;//孩子数量
        private List<InventoryByUserBean.InventoryBean> family;//家长端
        private String inventoryUrl;//排课h5链接
        private List<InventoryByUserBean.InventoryBean> student;//学生端

        public ChildListBean.Student getChild() {
            return child;
        }

        public int getChildNum() {
            return childNum;
        }

        public List<InventoryByUserBean.InventoryBean> getFamily() {
            return family;
        }

        public String getInventoryUrl() {
            return inventoryUrl;
        }

        public List<InventoryByUserBean.InventoryBean> getStudent() {
            return student;
        }

        public boolean isAutoScheduleClass() {
            return autoScheduleClass;
        }

        public void setAutoScheduleClass(boolean autoScheduleClass) {
            this.autoScheduleClass = autoScheduleClass;
        }

        public void setChild(ChildListBean.Student child) {
            this.child = child;
        }

        public void setChildNum(int childNum) {
            this.childNum = childNum;
        }

        public void setFamily(List<InventoryByUserBean.InventoryBean> family) {
            this.family = family;
        }

        public void setInventoryUrl(String inventoryUrl) {
            this.inventoryUrl = inventoryUrl;
        }

        public void setStudent(List<InventoryByUserBean.InventoryBean> student) {
            this.student = student;
        }
    }

    /**
     * Pairs one studied course with its level information for the major-course section.
     */
    @Keep
    public static class MajorCourseBean {
        private InventoryByUserBean.LevelInfoBean levelInfo;
        private RecentlyStudiedCoursesBean.StudiedCoursesBean studiedCourses;

        public InventoryByUserBean.LevelInfoBean getLevelInfo() {
            return levelInfo;
        }

        public RecentlyStudiedCoursesBean.StudiedCoursesBean getStudiedCourses() {
            return studiedCourses;
        }

        public void setLevelInfo(InventoryByUserBean.LevelInfoBean levelInfo) {
            this.levelInfo = levelInfo;
        }

        public void setStudiedCourses(RecentlyStudiedCoursesBean.StudiedCoursesBean studiedCourses) {
            this.studiedCourses = studiedCourses;
        }
    }
}
