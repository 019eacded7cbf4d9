/*
 * A suspend Retrofit call that returns Response, so HTTP errors arrive as an unsuccessful
 * Response; the timestamp and sign come from ChildRemoteDataSource.
 */
package com.melderio.cyvonex.engine.book.services

import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ChildService {
    @GET("/app/api/intern/family/getDetail")
    suspend fun getChildList(
        @Query("timestamp") timestamp: String?,
        @Query("sign") sign: String?
    ): Response<ChildListBean>
}
