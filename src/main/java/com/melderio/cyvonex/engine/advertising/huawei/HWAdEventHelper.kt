/*
 * Reports an ad event to the common host for installs whose source channel is huawei or honor.
 * report reads the channel, sets the shared isHuawei, isHonor and mobileBrand fields and checks
 * the config switch. It then starts a thread that finds an OAID, from the honor advertising-id
 * client or from OaidManager or IDsHelper, before calling setReportReq. setReportReq reads the
 * AppGallery track id on the io scheduler, only for the huawei channel, builds the request and
 * posts it. Results go to the log and to AdSensor on the main thread. setReportReq relies on
 * report having set the shared fields first.
 */
package com.melderio.cyvonex.engine.advertising.huawei

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Pair

import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.advertising.net.AdvertiningService
import com.melderio.cyvonex.engine.advertising.trace.AdSensor
import com.melderio.cyvonex.engine.business.CommonConfig
import com.melderio.cyvonex.engine.business.utils.IDsHelper
import com.melderio.cyvonex.engine.business.utils.OaidManager
import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.network.utils.RequestUtil
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.VLog
import com.hihonor.ads.identifier.AdvertisingIdClient

import java.util.Optional

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * @description 华为广告活动上报
 **/
object HWAdEventHelper {
    private const val TAG = "HWAdEventHelper"
    private const val CHANNEL_HONOR = "honor"
    private const val CHANNEL_HUAWEI = "huawei"
    /**
     * Set again on every report call and read later by setReportReq on another thread, so a second
     * report with a different channel changes what a pending request sees.
     */
    private var isHuawei = false
    private var isHonor = false

    /**
     * 进入华为应用市场时间 、安装完成时间、开始下载时间、 TrackId
     */
    private const val INDEX_ENTER_AG_TIME = 1
    private const val INDEX_INSTALLED_FINISH_TIME = 2
    private const val INDEX_START_DOWNLOAD_TIME = 3
    /**
     * Column positions in the provider row, read only when columnCount is greater than 4, that is,
     * five or more columns.
     */
    private const val INDEX_TRACK_ID = 4

    /**
     * Queried with this app's package name as the only selection argument.
     */
    private val URI = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
    /**
     * The upper-cased channel, for example "honor" becomes "HONOR", sent as the brand in every
     * request.
     */
    private var mobileBrand: String? = null

    // looked up on each report: the common host can change while the app runs (site, debug host)
    private val service
        get() = RequestUtil.getInstance(NetworkConfig.getCommonHost())
            .create(AdvertiningService::class.java)


    /**
     * With no cached OAID, this asks IDsHelper for device ids and reports only from the getOAID
     * callback. AAID and VAID are stored but start no report. With a cached OAID it reports at
     * once.
     */
    private fun getOaid(
        context: Context,
        type: HWAdEventType
    ) {

        if (TextUtils.isEmpty(OaidManager.oaid)) {
            IDsHelper(object :
                IDsHelper.AppIdsUpdater {
                override fun getAAID(aaid: String?) {
                    OaidManager.aaid = aaid
                }

                override fun getOAID(oaid: String?) {
                    OaidManager.oaid = oaid
                    // If this callback never fires, nothing is reported. A null or empty OAID
                    // still reaches setReportReq, which logs the empty case and sends nothing.
                    setReportReq(context, type)
                }

                override fun getVAID(vaid: String?) {
                    OaidManager.vaid = vaid
                }
            }).getDeviceIds(context)
        } else {
            setReportReq(context, type)
        }
    }

    /**
     * Reads the first provider row and parses its track-id column as JSON. It returns null when
     * the cursor is null, has no rows, has too few columns, throws, or holds JSON without one of
     * the five keys. Each of these except the null cursor and no rows also raises an AdSensor
     * error.
     */
    @SuppressLint("Range")
    private fun getTrackId(context: Context): HWTrackId? {
        VLog.d(TAG, "getTrackId executing thread: ${Thread.currentThread().name}")
        context.contentResolver.query(
            URI,
            null,
            null,
            arrayOf(context.applicationInfo.packageName),
            null
        ).use { cursor ->
            VLog.d(TAG, "getTrackId cursor: $cursor")
            val trackIdJsonString: String? = try {
                cursor?.let {
                    if (cursor.moveToFirst()) {
                        // Fewer columns, for example four, would make index 4 invalid, so the row
                        // is treated as an AppGallery without support.
                        if (cursor.columnCount > INDEX_TRACK_ID) {
                            VLog.i(
                                TAG,
                                "enter AppGallery time = ${cursor.getString(INDEX_ENTER_AG_TIME)}"
                            )
                            VLog.i(
                                TAG,
                                "installed time = ${cursor.getString(INDEX_INSTALLED_FINISH_TIME)}"
                            )
                            VLog.i(
                                TAG,
                                "download time = ${cursor.getString(INDEX_START_DOWNLOAD_TIME)}"
                            )
                            VLog.i(TAG, "track id = ${cursor.getString(INDEX_TRACK_ID)}")
                            cursor.getString(INDEX_TRACK_ID)
                        } else {
                            VLog.e(TAG, "AppGallery not support")
                            AdSensor.triggerAdError("huawei_ad_not_support")
                            null
                        }
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                VLog.e(TAG, "getTrackId cursor error: ${e.stackTraceToString()}")
                AdSensor.triggerAdError("huawei_ad_cursor_error:${e.message}")
                null
            }
            return if (trackIdJsonString != null) {
                try {
                    // getString throws when a key is missing, so the whole result becomes null
                    // even though only callback and taskId are sent.
                    val trackJson = JSONObject(trackIdJsonString)
                    val channel = trackJson.getString("channel")
                    val callBack = trackJson.getString("callback")
                    val taskId = trackJson.getString("taskid")
                    val subTaskId = trackJson.getString("subTaskId")
                    val rtaId = trackJson.getString("RTAID")
                    VLog.i(TAG, "json channel id = $channel")
                    VLog.i(TAG, "json callback = $callBack")
                    VLog.i(TAG, "json taskid = $taskId")
                    VLog.i(TAG, "json subTaskId = $subTaskId")
                    VLog.i(TAG, "json RTAID = $rtaId")
                    HWTrackId(
                        channel,
                        callBack,
                        taskId,
                        subTaskId,
                        rtaId
                    )
                } catch (e: Exception) {
                    VLog.e(TAG, "getTrackId trackId error: ${e.stackTraceToString()}")
                    AdSensor.triggerAdError("huawei_ad_trackId_json_exception:${e.message}")
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * Runs the track-id lookup and the network call on the io scheduler and delivers the result on
     * the main thread. The returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    internal fun setReportReq(
        context: Context,
        type: HWAdEventType
    ) {
        // The lookup result is wrapped in Optional because RxJava 2 does not allow a null value
        // from fromCallable.
        Observable
            .fromCallable { Optional.ofNullable(if (isHuawei) getTrackId(context) else null) }
            .flatMap {
                // Checked again here because the IDsHelper callback may have stored a null or
                // empty OAID.
                if (!TextUtils.isEmpty(OaidManager.oaid)) {
                    val trackId = if (it.isPresent) it.get() else null
                    // A missing or empty user id gives 0. A value that is not a number, for
                    // example "abc", makes toLong throw, which also gives 0 and raises an error
                    // event.
                    val userId = try {
                        val userIdStr = AccountManager.getInstance().getUserIdPreference()
                        if (userIdStr.isNullOrEmpty()) {
                            0L
                        } else {
                            userIdStr.toLong()
                        }
                    } catch (e: Exception) {
                        VLog.e(TAG, "report userId error: ${e.stackTraceToString()}")
                        AdSensor.triggerAdError("report userId error: ${e.message}")
                        0L
                    }
                    // For the honor channel, or when the lookup fails, callback and taskId are
                    // sent as null.
                    service.appAdvReport(
                        HWAdReportReq(
                            OaidManager.oaid!!,
                            type.type,
                            System.currentTimeMillis(),
                            trackId?.callback,
                            trackId?.taskId,
                            mobileBrand,
                            userId
                        )
                    )
                } else {
                    val error = "oaid is empty(${OaidManager.oaid})"
                    VLog.w(TAG, error)
                    AdSensor.triggerAdError(error)
                    // Completes without a value, so only "report complete" is logged: neither the
                    // success nor the error callback runs.
                    Observable.empty()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> VLog.d(TAG, "report success ${response.data}")
                    AdSensor.triggerAdSuccess()
                },
                { e ->
                    VLog.e(TAG, "report error ${e.stackTraceToString()}")
                    AdSensor.triggerAdError("report error: ${e.message}")
                },
                {
                    VLog.d(TAG, "report complete")
                }
            )
    }

    /**
     * 华为上报
     */
    fun report(
        context: Context,
        type: HWAdEventType  // 当前上报类型
    ) {
        // The first element of the pair alone decides the channel flags and the brand.
        val appSourceChannel: Pair<String, String?> =
            AppHelper.getAppSourceChannel(context)
        isHuawei = appSourceChannel.first == CHANNEL_HUAWEI
        isHonor = appSourceChannel.first == CHANNEL_HONOR
        mobileBrand = appSourceChannel.first.uppercase()
        VLog.i(TAG, "report appSourceChannel: $appSourceChannel")
        // The flags and brand are updated even when huawei advertising is switched off, before
        // this early return.
        if (!CommonConfig.getHuaweiAdvertising()) {
            VLog.w(TAG, "report error, not support huawei advertising.")
            return
        }

        // A new thread per call keeps the honor id lookup and the IDsHelper request off the
        // caller's thread.
        Thread {
            if (isHonor) {
                // 荣耀广告api
                try {
                    // On success the honor id replaces any cached OAID, and the report goes ahead
                    // even if that id is empty; setReportReq then rejects it.
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(AppHelper.getAppContext())
                    OaidManager.oaid = info.id
                    setReportReq(context, type)
                } catch (e: Exception) {
                    // Any failure of the honor client falls back to the cached OAID or to
                    // IDsHelper.
                    getOaid(context, type)
                }
            } else {
                getOaid(context, type)
            }
        }.start()
    }

}
