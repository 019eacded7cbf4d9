/*
 * Declares the Retrofit endpoints that feed the parent home screen: the home page model, study
 * resource sections and their paged items, the free trial banner, the diamond position list and
 * the book guide. Some endpoints are declared twice, once returning an RxJava Observable and once
 * returning a Retrofit Call. Callers can then either subscribe in a reactive chain or enqueue or
 * execute the request directly, and both forms hit the same path.
 */
package com.melderio.cyvonex.engine.home.services;

import androidx.annotation.Nullable;

import com.melderio.cyvonex.engine.business.bean.StudyVideoListResponse;
import com.melderio.cyvonex.engine.home.model.BannerData;
import com.melderio.cyvonex.engine.home.model.BookGuideBean;
import com.melderio.cyvonex.engine.home.model.DiamondBean;
import com.melderio.cyvonex.engine.home.model.ParentHomeModel;
import com.melderio.cyvonex.engine.home.model.StudyResourceSections;
import com.melderio.cyvonex.engine.network.response.CommonListResponse;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ParentHomeService {

    /**
     * Each map entry is sent as its own query parameter, and sign is added alongside as a separate
     * sign parameter.
     */
    @GET("/api/intern/app/home/getParentHome")
    Observable<CommonResponse<ParentHomeModel>> fetchHomePages(@QueryMap HashMap<String, Object> header, @Query("sign") String sign);

    @Deprecated
    @GET("/api/intern/app/home/getVlogList")
    Observable<CommonResponse<StudyVideoListResponse>> getVLogList(@Query("studentId") String studentId, @Query("pageNo") int page, @Query("pageSize") int pageSize);


    @GET("/api/intern/app/home/getStudyResourceConfig")
    Observable<CommonListResponse<StudyResourceSections>> getStudyResourceConfigObservable();


    @GET("/api/intern/app/home/getStudyResourceConfig")
    Call<CommonListResponse<StudyResourceSections>> getStudyResourceConfig();


    /**
     * Retrofit leaves out a query parameter whose value is null, so a null studentId sends the
     * request without studentId. pageNo and pageSize are primitives and are always sent.
     */
    @GET("/api/intern/app/home/getStudyResource")
    Call<CommonResponse<StudyVideoListResponse>> getStudyResource(@Query("sectionType") String sectionType, @Nullable @Query("studentId") String studentId,
                                                                  @Query("pageNo") int page, @Query("pageSize") int pageSize);

    @GET("/api/intern/app/home/getStudyResource")
    Observable<CommonResponse<StudyVideoListResponse>> getStudyResourceObservable(@Query("sectionType") String sectionType, @Nullable @Query("studentId") String studentId,
                                                                                  @Query("pageNo") int page, @Query("pageSize") int pageSize);

    @GET("/app/api/trail/prefill/home")
    Observable<CommonListResponse<BannerData>> getFreeBannerRX();

    @GET("/app/api/trail/prefill/home")
    Call<CommonListResponse<BannerData>> getFreeBanner();

    @GET("/api/intern/app/home/diamondPosition")
    Observable<CommonListResponse<DiamondBean>> getDiamondPosition();

    @GET("/app/api/class/bookGuide")
    Observable<CommonResponse<BookGuideBean>> getBookGuide(@Query("parentId") Long parentId);
}
