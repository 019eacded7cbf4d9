/*
 * Sends analytics events through SensorHelper: one for a successful attribution report, and one
 * for a failed report that carries the error text in str1.
 */
package com.melderio.cyvonex.engine.advertising.trace

import com.melderio.cyvonex.engine.sensor.SensorHelper
import org.json.JSONObject

/**
 * Analytics events of the ad attribution report.
 */
object AdSensor {
    @JvmStatic
    fun triggerAdSuccess() {
        SensorHelper.sensorTrigger(JSONObject().put("event_id", "ad_report_success"))
    }

    @JvmStatic
    fun triggerAdError(error: String) {
        SensorHelper.sensorTrigger(JSONObject().put("event_id", "ad_report_error").put("str1", error))
    }
}
