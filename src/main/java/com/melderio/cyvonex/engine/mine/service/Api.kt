/*
 * Declares the Retrofit endpoints for the mine section: ad info, class-hour summary, free banners,
 * page configuration and class-teacher info. Four methods return a Call that the caller must
 * execute or enqueue, while the teacher request returns an RxJava Observable.
 */
package com.melderio.cyvonex.engine.mine.service

import com.melderio.cyvonex.engine.mine.dto.AdInfoResp
import com.melderio.cyvonex.engine.mine.dto.BannerData
import com.melderio.cyvonex.engine.mine.dto.ClassHourInfoDataResp
import com.melderio.cyvonex.engine.mine.dto.ClassTeacherInfoResp
import com.melderio.cyvonex.engine.mine.dto.PageConfigGroupEntry
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import com.melderio.cyvonex.engine.network.response.CommonResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Api {

    @GET("/app/route/referral")
    fun getAdInfo(): Call<AdInfoResp>

    @GET("/app/api/inventory/course/getInventorySummary")
    fun getClassHourInfo(): Call<CommonResponse<ClassHourInfoDataResp>>

    @GET("/app/api/trail/prefill/ucenter")
    fun getFreeBanner(): Call<CommonListResponse<BannerData>>

    /**
     * Kotlin callers that omit the argument send key=me as the query parameter.
     */
    @GET("/app/route/getPageConfig")
    fun getPageConfig(@Query("key") key: String = "me"): Call<CommonListResponse<PageConfigGroupEntry>>

    /**
     * Being an Observable, the request starts only when something subscribes.
     */
    @GET("/app/api/intern/parent/getClassTeacherInfo")
    fun getClassTeacherInfoObservable(): Observable<CommonResponse<ClassTeacherInfoResp>>
}
