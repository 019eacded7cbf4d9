/*
 * Declares the Retrofit endpoints of the media room: the categories of one portal, then one page
 * of a category's resources.
 */
package com.melderio.cyvonex.engine.study_home.services

import com.melderio.cyvonex.engine.network.response.CommonListResponse
import com.melderio.cyvonex.engine.network.response.CommonResponse
import com.melderio.cyvonex.engine.study_home.model.MediaListData
import com.melderio.cyvonex.engine.study_home.model.VideoListCategory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface VideoRoomService {
    /** portalId: 0 = video, 1 = audio */
    @GET("/api/intern/app/mediaRoom/categories")
    fun getCategories(@Query("portalId") portalId: Int): Call<CommonListResponse<VideoListCategory>>

    @GET("/api/intern/app/mediaRoom/resources")
    fun getMediaList(
        @Query("categoryId") categoryId: Int,
        @Query("startIndex") startIndex: Int,
        @Query("pageSize") pageSize: Int = 20
    ): Call<CommonResponse<MediaListData>>
}
