/*
 * Sends mine-tab analytics events through SensorHelper. Each event is a JSON object with an event
 * id and content text, and page views and clicks go to different SensorHelper calls.
 */
package com.melderio.cyvonex.engine.mine.trace

import com.melderio.cyvonex.engine.sensor.SensorHelper
import org.json.JSONObject

/** Sensors events of the mine tab. */
object MineTrace {
    private const val EVENT_ID = "event_id"
    private const val EVENT_CONTENT = "event_content"

    @JvmStatic
    fun pageViewFreeMine() = send(true, "view_mine", "我的页面")

    @JvmStatic
    fun clickCallPhone() = send(false, "click_mine_call", "拨打客服电话")

    @JvmStatic
    fun clickOpenWeChat() = send(false, "click_mine_wechat", "打开客服小程序")

    private fun send(view: Boolean, id: String, content: String) {
        try {
            val json = JSONObject().put(EVENT_ID, id).put(EVENT_CONTENT, content)
            if (view) SensorHelper.sensorView(json) else SensorHelper.sensorTrigger(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
