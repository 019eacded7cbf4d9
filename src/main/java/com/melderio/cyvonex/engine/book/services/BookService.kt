/*
 * Retrofit endpoints for course subjects, course cards, the auto-book switch and class inventory.
 * Every call is a suspend function that returns a Response wrapper, so HTTP error codes arrive as
 * data and do not throw. Callers read the status code themselves, for example through processCall,
 * which turns a 401 into a token-expired event.
 */
package com.melderio.cyvonex.engine.book.services

import com.melderio.cyvonex.engine.book.data.bean.AutoScheduleClassBean
import com.melderio.cyvonex.engine.book.data.bean.ClassHourBean
import com.melderio.cyvonex.engine.book.data.bean.ClassInfoResp
import com.melderio.cyvonex.engine.book.data.bean.CourseCardBean
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean
import com.melderio.cyvonex.engine.book.data.bean.CourseSubjectBean

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BookService {
    @GET("/app/api/course/package/getCourseSubjectList")
    suspend fun getCourseSubjectList(): Response<CourseSubjectBean>

    /**
     * Takes the same subCode and studentId as getCourseCardList but calls a different path, so the
     * two can return different card sets for the same student.
     */
    @GET("/app/api/course/package/getStudentCourseCardList")
    suspend fun getMyCourseCardList(
        @Query("subCode") subCode: String, @Query("studentId") studentId: Long
    ): Response<CourseCardBean>

    @GET("/app/api/course/package/getCourseCardList")
    suspend fun getCourseCardList(
        @Query("subCode") subCode: String, @Query("studentId") studentId: Long
    ): Response<CourseCardBean>

    /**
     * This call names the child parameter childId, while the other card calls use studentId.
     */
    @GET("/app/api/course/package/getCourseCardDetail")
    suspend fun getCourseCardDetail(
        @Query("cardCode") cardCode: String, @Query("childId") childId: Long
    ): Response<CourseCardDetailBean>

    @GET("/api/booking/getAutoBookSwitch")
    suspend fun getAutoBookSwitch(@Query("studentId") studentId: Long): Response<AutoScheduleClassBean>

    /**
     * Sends only the student id and no new value; the resulting switch state is read from the
     * AutoScheduleClassBean response.
     */
    @GET("/api/booking/autoBookSwitch")
    suspend fun changeAutoBookSwitch(
        @Query("studentId") studentId: Long
    ): Response<AutoScheduleClassBean>

    @GET("/app/api/inventory/course/getInventoryByInventoryType")
    suspend fun getClassInfo(): Response<ClassInfoResp>

    /**
     * Both values are nullable; Retrofit leaves a query parameter out of the URL when its value is
     * null.
     */
    @GET("/app/jigsaw/class/sessionInvertory")
    suspend fun getBookClassInfo(
        @Query("timestamp")
        time: String?,
        @Query("sign")
        sign: String?
    ): Response<ClassHourBean>

}
