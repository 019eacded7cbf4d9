/*
 * Retrofit calls of the create-child flow, where the caller builds the signed parameter maps. The
 * avatar list comes back as a bare ChildAvatarsResp, while the create answer comes wrapped in the
 * common envelope.
 */
package com.melderio.cyvonex.engine.children.api;

import com.melderio.cyvonex.engine.children.dto.ChildAvatarsResp;
import com.melderio.cyvonex.engine.children.dto.ChildCreateDataResp;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AddChildService {

    /** The default avatars offered on the create-child screen; the map holds timestamp and sign. */
    @GET("/app/api/intern/student/getDefaultAvatars")
    Call<ChildAvatarsResp> getChildHeaders(@QueryMap Map<String, String> map);

    /** Creates a child of the signed-in account: avatar, englishName, birthday, gender (+timestamp, sign). */
    @FormUrlEncoded
    @POST("/app/api/intern/student/create")
    Call<CommonResponse<ChildCreateDataResp>> submitChildInfo(@FieldMap Map<String, String> map);
}
