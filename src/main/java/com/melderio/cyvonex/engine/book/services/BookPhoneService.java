/*
 * Declares the Retrofit GET endpoints the booking screens use to read family children, the
 * auto-booking switch, recently studied and all course cards, course inventory, card detail, the
 * class teacher and the user category. Each @Query argument becomes a URL query parameter. Methods
 * returning Call are executed or enqueued by the caller per request. Methods returning an RxJava
 * Observable are composed into reactive streams instead.
 */
package com.melderio.cyvonex.engine.book.services;

import com.melderio.cyvonex.engine.book.data.bean.AllCoursesBean;
import com.melderio.cyvonex.engine.book.data.bean.AutoScheduleClassBean;
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean;
import com.melderio.cyvonex.engine.book.data.bean.ClassTeacherInfoBean;
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean;
import com.melderio.cyvonex.engine.book.data.bean.InventoryByUserBean;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;
import com.melderio.cyvonex.engine.book.data.bean.UserCategoryBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookPhoneService {

    /**
     * timestamp and sign are sent as given; the caller must build both before calling.
     */
    @GET("/app/api/intern/family/getDetail")
    Call<ChildListBean> getChildList(@Query("timestamp") String timestamp, @Query("sign") String sign);

    @GET("/api/booking/getAutoBookSwitch")
    Observable<AutoScheduleClassBean> getAutoBookSwitch(@Query("studentId") long studentId);

    /**
     * Returns the same AutoScheduleClassBean type as getAutoBookSwitch, but uses a different path
     * and returns a Call rather than an Observable.
     */
    @GET("/api/booking/autoBookSwitch")
    Call<AutoScheduleClassBean> changeAutoBookSwitch(@Query("studentId") long studentId);

    @GET("/app/api/course/package/getRecentlyStudiedCourses")
    Observable<RecentlyStudiedCoursesBean> getRecentlyStudiedCourses(@Query("childId") long childId);

    @GET("/app/api/inventory/course/getInventoryByChildId")
    Observable<InventoryByUserBean> getInventoryByUser(@Query("childId") long childId);

    @GET("/app/api/course/package/getCourseCardListV2")
    Observable<AllCoursesBean> getAllCourses(@Query("childId") long childId);

    /**
     * Same path as getClassTeacherInfo below; the two differ only in returning Call versus
     * Observable, so callers pick whichever suits their threading style.
     */
    @GET("/app/api/intern/parent/getClassTeacherInfo")
    Call<ClassTeacherInfoBean> getClassTeacher();

    @GET("/app/api/intern/parent/getClassTeacherInfo")
    Observable<ClassTeacherInfoBean> getClassTeacherInfo();

    @GET("/app/api/course/package/getCourseCardDetail")
    Call<CourseCardDetailBean> getCourseCardDetail(@Query("cardCode") String cardCode, @Query("childId") long childId);

    @GET("/app/api/intern/parent/getUserCategory")
    Observable<UserCategoryBean> getUserCategory();

}
