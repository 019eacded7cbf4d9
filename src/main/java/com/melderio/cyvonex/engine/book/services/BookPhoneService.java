package com.melderio.cyvonex.engine.book.services;

import com.melderio.cyvonex.engine.book.data.bean.AllCoursesBean;
import com.melderio.cyvonex.engine.book.data.bean.AutoScheduleClassBean;
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean;
import com.melderio.cyvonex.engine.book.data.bean.ClassTeacherInfoBean;
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean;
import com.melderio.cyvonex.engine.book.data.bean.InventoryByUserBean;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;
import com.melderio.cyvonex.engine.book.data.bean.UserCategoryBean;

import q9.l_2;

import retrofit2.b_2;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookPhoneService {

    /**
     * timestamp and sign are sent exactly as the caller passes them.
     */
    @GET("/app/api/intern/family/getDetail")
    b_2<ChildListBean> getChildList(@Query("timestamp") String timestamp, @Query("sign") String sign);

    @GET("/api/booking/getAutoBookSwitch")
    l_2<AutoScheduleClassBean> getAutoBookSwitch(@Query("studentId") long studentId);

    /**
     * Only studentId is sent; the request carries no on/off value.
     */
    @GET("/api/booking/autoBookSwitch")
    b_2<AutoScheduleClassBean> changeAutoBookSwitch(@Query("studentId") long studentId);

    @GET("/app/api/course/package/getRecentlyStudiedCourses")
    l_2<RecentlyStudiedCoursesBean> getRecentlyStudiedCourses(@Query("childId") long childId);

    @GET("/app/api/inventory/course/getInventoryByChildId")
    l_2<InventoryByUserBean> getInventoryByUser(@Query("childId") long childId);

    @GET("/app/api/course/package/getCourseCardListV2")
    l_2<AllCoursesBean> getAllCourses(@Query("childId") long childId);

    /**
     * Same path as getClassTeacherInfo; the two differ only in return type.
     */
    @GET("/app/api/intern/parent/getClassTeacherInfo")
    b_2<ClassTeacherInfoBean> getClassTeacher();

    @GET("/app/api/intern/parent/getClassTeacherInfo")
    l_2<ClassTeacherInfoBean> getClassTeacherInfo();

    @GET("/app/api/course/package/getCourseCardDetail")
    b_2<CourseCardDetailBean> getCourseCardDetail(@Query("cardCode") String cardCode, @Query("childId") long childId);

    @GET("/app/api/intern/parent/getUserCategory")
    l_2<UserCategoryBean> getUserCategory();

}
