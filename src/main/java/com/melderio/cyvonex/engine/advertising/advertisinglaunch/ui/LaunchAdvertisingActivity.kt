/*
 * Shows the cached launch ad, or finishes at once when there is no ad or its image file is
 * missing. A tap routes to the ad's link through ARouter and then finishes. The skip label counts
 * down once per second on a main-looper Handler, and the activity finishes when the count runs
 * out. onDestroy clears the Handler, so no tick runs after the screen is gone.
 */
package com.melderio.cyvonex.engine.advertising.advertisinglaunch.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.melderio.cyvonex.engine.advertising.R
import com.melderio.cyvonex.engine.advertising.advertisinglaunch.data.AdvertisingCache
import java.io.File

/** Launch ad over the home: the next cached ad image for [SHOW_SECONDS] s; a tap opens its link, skip closes. */
@Route(path = "/advert/launchAdvertisingActivity")
class LaunchAdvertisingActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = SHOW_SECONDS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ad = AdvertisingCache.getAdversInfo(this)
        val path = ad?.imageFilePath
        // An empty path or one naming no existing file finishes the activity before any layout is
        // set.
        if (ad == null || path.isNullOrEmpty() || !File(path).exists()) {
            finish()
            return
        }
        setContentView(R.layout.advertising_activity_launch)
        val image = findViewById<ImageView>(R.id.iv_launch_ad)
        Glide.with(this).load(File(path)).into(image)
        image.setOnClickListener {
            val link = ad.link
            if (!link.isNullOrEmpty()) ARouter.getInstance().build(link).navigation(this)
            finish()
        }
        val skip = findViewById<TextView>(R.id.tv_skip)
        skip.setOnClickListener { finish() }
        val tick = object : Runnable {
            override fun run() {
                if (secondsLeft <= 0) {
                    finish()
                    return
                }
                skip.text = getString(R.string.advertising_skip_seconds, secondsLeft)
                secondsLeft--
                handler.postDelayed(this, 1000)
            }
        }
        // Example with SHOW_SECONDS 3: this first call shows 3, later ticks show 2 and 1, and the
        // tick after that, three seconds in, finishes.
        tick.run()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val SHOW_SECONDS = 3
    }
}
