/*
 * One signed GET of the family detail; timestamp and sign go as query parameters, and the answer
 * is parsed as ChildListBean.
 */
package com.melderio.cyvonex.engine.children.api;

import com.melderio.cyvonex.engine.children.dto.ChildListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChildrenListService {

    @GET("/app/api/intern/family/getDetail")
    Call<ChildListBean> getChildList(@Query("timestamp") String timestamp, @Query("sign") String sign);
}
