/*
 * Retrofit endpoints of the site chooser, both plain GETs with no parameters: the site list comes
 * in a list envelope and the notice in a single-object envelope. Each returns a Call that the
 * caller must enqueue or execute.
 */
package com.melderio.cyvonex.engine.business.site.services

import com.melderio.cyvonex.engine.business.site.model.BusinessModel
import com.melderio.cyvonex.engine.business.site.model.UserPromptModel
import com.melderio.cyvonex.engine.network.response.CommonListResponse
import com.melderio.cyvonex.engine.network.response.CommonResponse
import retrofit2.Call
import retrofit2.http.GET

interface BusinessService {
    @GET("/app/api/business/site/list")
    fun getBusinessData(): Call<CommonListResponse<BusinessModel>>

    @GET("/app/api/business/site/userPrompt")
    fun getUserPromptData(): Call<CommonResponse<UserPromptModel>>
}
