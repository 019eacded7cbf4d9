/*
 * Retrofit endpoints of the settings module; each answer comes wrapped in CommonResponse around
 * the listed data class.
 */
package com.melderio.cyvonex.engine.setting.services;

import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.setting.model.DisplayRoutineEntryResp;
import com.melderio.cyvonex.engine.setting.model.GetCancelUrlResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Java, so that the Kotlin callers can take its answers with either nullability. */
public interface SettingService {

    /** The page where the signed-in parent can delete the account. */
    @GET("/app/api/intern/parent/getUserCancelUrl")
    Call<CommonResponse<GetCancelUrlResponse>> getUserCancelUrl();

    /**
     * Whether the routine-evaluation entry shows for userId, and its url; Retrofit leaves a null
     * userId out of the query.
     */
    @GET("/app/api/intern/parent/displayRoutineEntry")
    Call<CommonResponse<DisplayRoutineEntryResp>> displayRoutineEntry(@Query("userId") String userId);
}
