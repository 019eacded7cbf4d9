/*
 * Lets web pages drive speech recording and evaluation under the module name speecheva. Each JS
 * call becomes an event on the default EventBus. Nothing is returned to the page; the subscribers
 * of these event types do the actual recording and evaluation.
 */
package com.melderio.cyvonex.engine.web.func;

import androidx.annotation.Keep;

import com.melderio.cyvonex.engine.web.bean.ConfigRecode;
import com.melderio.cyvonex.engine.web.bean.ResetAudio;
import com.melderio.cyvonex.engine.web.bean.StartRecode;
import com.melderio.cyvonex.engine.web.bean.StartVad;
import com.melderio.cyvonex.engine.web.bean.StopRecode;
import com.taobao.weex.annotation.JSMethod;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

@Module(name = "speecheva",forWebView = true, forWeex = false)
@Keep
public class Speecheva extends HyperModule {
    @JSMethod
    public void config(@Param("cfgInfo")String cfgInfo, @Param("type")String type, @Param("evalMode")String evalMode) {
        EventBus.getDefault().post(new ConfigRecode(cfgInfo, type, evalMode));
    }

    @JSMethod
    public void start(@Param("reftest")String reftest, @Param("type")String type, @Param("evalMode")String evalMode) {
        EventBus.getDefault().post(new StartRecode(reftest, type, evalMode));
    }

    @JSMethod
    public void stop() {
        EventBus.getDefault().post(new StopRecode("", 0));

        JSONObject res = new JSONObject();
        try {
            res.put("result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void reset() {
        EventBus.getDefault().post(new ResetAudio());
    }

    @JSMethod
    public void vad_start(@Param("vadSensivity")String vadSensivity, @Param("vadDuration")String vadDuration,
                          @Param("maxRecordDuration")String maxRecordDuration, @Param("audioFormat")String audioFormat) {
        try {
            // Each string is parsed as a double, multiplied by 1000 and truncated, so "1.5"
            // becomes 1500 and "0.0004" becomes 0. A null or non-numeric value throws, and then no
            // event is posted even if the other values were valid.
            long sensitivity = (long) (Double.parseDouble(vadSensivity) * 1000);
            long duration = (long) (Double.parseDouble(vadDuration) * 1000);
            long maxDuration = (long) (Double.parseDouble(maxRecordDuration) * 1000);

            EventBus.getDefault().post(new StartVad(sensitivity, duration, maxDuration, audioFormat));
        } catch (Exception e) {
            // 参数无法解析时忽略
        }
    }

    @JSMethod
    public void vad_stop() {
        // Posts the same event type as stop, but with the vad flag set, so subscribers can tell a
        // voice-activity session apart from a plain recording.
        StopRecode stopRecode= new StopRecode("", 0);
        stopRecode.setVad(true);
        EventBus.getDefault().post(stopRecode);
    }
}
