/*
 * Declares one Retrofit GET whose whole target URL is supplied by the caller.
 */
package com.cyvonex.middleware.playbacksdk.api;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface PlaybackReplayService {

    @GET
    Observable<MediaInfoResp> getMediaInfo(@Url String cb);
}
