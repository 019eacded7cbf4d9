/*
 * Renders one AI course as a card whose cover, label, title and subtitle come from an
 * AICourseBean, with an action button whose text, enablement and lock overlay follow the course
 * status. bindData fills the views, installs two click handlers and applies the status branch
 * last. The button traces the click and hands control to the caller's callback. A tap on the card
 * itself opens the course detail route through ARouter, but only when the status branch left the
 * button enabled.
 */
package com.melderio.cyvonex.engine.course_detail.widget

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean
import com.melderio.cyvonex.engine.course_detail.trace.CourseDetailTrace
import com.melderio.cyvonex.engine.utils.VLog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AICourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        const val TAG = "AICourseCardView"
    }

    private val maskView: ImageView
    private val coverImageView: ImageView
    private val labelTextView: TextView
    private val titleTextView: TextView
    private val subTitleTextView: TextView
    private val lockTipsContainer: ViewGroup
    private val actionButton: Button

    /**
     * The layout is inflated into this FrameLayout itself, so the lookups that follow find the
     * card's children and must come after the inflate.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.course_detail_ai_card_layout, this)
        maskView = findViewById(R.id.iv_mask)
        coverImageView = findViewById(R.id.iv_cover)
        labelTextView = findViewById(R.id.tv_label)
        titleTextView = findViewById(R.id.tv_title)
        subTitleTextView = findViewById(R.id.tv_sub_title)
        lockTipsContainer = findViewById(R.id.lock_tips_container)
        actionButton = findViewById(R.id.btn_action)
    }

    fun bindData(courseBean: AICourseBean, traceFrom: String, btnClick: () -> Unit) {
        // The plain mask is set first so that a view bound earlier with a LOCK course gets it
        // back; only the LOCK branch swaps in the lock mask.
        maskView.setImageResource(R.drawable.course_detail_ai_card_mask)
        // 16dp converted to pixels
        val radius: Float = Resources.getSystem().displayMetrics.density * 16

        // The corner radius is 16 dp turned into whole pixels with the system density; for
        // example, density 2.75 gives 44f and so 44 px, applied after a center crop.
        Glide.with(coverImageView)
            .load(courseBean.coverImageUrl)
            .transform(CenterCrop(), RoundedCorners(radius.toInt()))
            .into(coverImageView)
        labelTextView.text = courseBean.packageShowName
        titleTextView.text = courseBean.lessonSubject
        subTitleTextView.text = context.getString(
            R.string.config_class_sub_title_format,
            courseBean.level,
            courseBean.lesson
        )


        // A disabled view delivers no clicks, so this runs only for statuses that enable the
        // button. The traced label is one value for COMPLETE and the other for every other status,
        // and it is recorded before btnClick runs.
        actionButton.setOnClickListener {
            VLog.d(TAG, "AICourseCard actionButton click")
            CourseDetailTrace.getInstance().traceAICardEnterClassroomClick(
                if (courseBean.status == AICourseBean.StatusEnum.COMPLETE.value) "再学一次" else "去学习",
                traceFrom
            )

            btnClick.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setOnClickListener {
            VLog.d(TAG, "AICourse card click")
            // Button enablement gates navigation, so with these branches only UNLOCK or COMPLETE
            // opens detail, while INVALID or LOCK taps are logged and tracked but go nowhere. The
            // route gets a CourseBean built from a subset of the fields, plus the isAICourse flag
            // and the raw status.
            if (actionButton.isEnabled) {
                ARouter.getInstance().build("/course/detail")
                        .withParcelable(
                                "courseBean", CourseBean(lessonId = courseBean.lessonId,
                            lessonNumber = courseBean.lessonNumber,
                            lessonTopic = courseBean.lessonTopic,
                            teacherAvatar = courseBean.teacherAvatar,
                            teacherName = courseBean.teacherName,
                            homeworkUrl = courseBean.homeworkUrl,
                            lessonSN = courseBean.lessonSN,
                            aiResourceList = courseBean.resourceList
                        )
                    )
                    .withBoolean("isAICourse", true)
                    .withInt("aiCourseStatus", courseBean.status)
                    .navigation()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
        // A status equal to none of the four values changes nothing here, so the button keeps the
        // text and enablement left by the layout or an earlier bind. INVALID disables the button
        // but leaves its text alone.
        if (courseBean.status == AICourseBean.StatusEnum.INVALID.value) {
            actionButton.isEnabled = false
            lockTipsContainer.visibility = View.GONE
        } else if (courseBean.status == AICourseBean.StatusEnum.LOCK.value) {
            actionButton.isEnabled = false
            actionButton.setText(R.string.config_class_locked)
            maskView.setImageResource(R.drawable.course_detail_ai_card_lock_mask)
            lockTipsContainer.visibility = View.VISIBLE
        } else if (courseBean.status == AICourseBean.StatusEnum.UNLOCK.value) {
            actionButton.isEnabled = true
            actionButton.setText(R.string.config_go_to_class)
            lockTipsContainer.visibility = View.GONE
        } else if (courseBean.status == AICourseBean.StatusEnum.COMPLETE.value) {
            actionButton.isEnabled = true
            actionButton.setText(R.string.config_class_learn_again)
            lockTipsContainer.visibility = View.GONE
        }
    }

}
