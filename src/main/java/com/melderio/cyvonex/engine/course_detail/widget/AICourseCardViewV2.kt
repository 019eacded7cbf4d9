/*
 * Renders a tall AI course card: a masked cover with a package label, a Roboto medium title, level
 * and lesson labels, a list of the course's resources, and a bottom row holding a detail button
 * and an action area. Card height is fixed in init from the screen size. bindData then fills the
 * views, feeds the resources to a CourseCardResourceAdapter, wires the click handlers and applies
 * the status branch last. The action area traces the click and calls the caller's callback, while
 * the detail button posts a refresh event on the default EventBus and opens the course detail
 * route through ARouter.
 */
package com.melderio.cyvonex.engine.course_detail.widget

import com.bumptech.glide.Glide
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.commonui.view.MaskedImageView
import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.course_detail.adapter.CourseCardResourceAdapter
import com.melderio.cyvonex.engine.course_detail.bean.AICourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean
import com.melderio.cyvonex.engine.course_detail.bean.CourseResourceModel
import com.melderio.cyvonex.engine.course_detail.trace.CourseDetailTrace
import com.melderio.cyvonex.engine.utils.DisplayUtil
import com.melderio.cyvonex.engine.utils.VLog
import com.melderio.cyvonex.engine.utils.font.ChangeFontUtil
import com.melderio.cyvonex.engine.utils.font.FontType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class AICourseCardViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        const val TAG = "AICourseCardViewV2"
    }

    private val coverImageView: MaskedImageView
    private val titleTextView: TextView
    private val subTitleTextViewLesson: TextView
    private val subTitleTextViewLevel: TextView
    private val lockTipsContainer: ViewGroup
    private val taskListView: RecyclerView
    private val actionButton: TextView
    private val detailButton: TextView
    private val bottomButtonContainer: LinearLayout
    private val bottonRightButtonContainer: LinearLayout
    private val mCourseStateFlag: ImageView

    /**
     * One adapter lives for the whole view and is attached in init; each bind only replaces its
     * item click listener and its list.
     */
    private val resourceAdapter: CourseCardResourceAdapter = CourseCardResourceAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.course_detail_ai_card_layout_v3, this)
        // The card takes 67% of the screen height minus the status bar, rounded; for example, a
        // 2400 px screen with a 100 px status bar gives 2300 × 0.67 = 1541 px.
        val displayHeight: Int =
            DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarSize(context)
        val ratio = 0.67

        val cardHeight = (displayHeight * ratio).roundToInt()

        val width: Int = resources.getDimensionPixelSize(R.dimen.config_dp388)

        // Inside this class LayoutParams resolves to FrameLayout.LayoutParams, matching this view
        // as the parent of the inflated card root; the width comes from the config_dp388
        // dimension.
        val layoutParams: LayoutParams = LayoutParams(
            width,
            cardHeight
        )
        findViewById<ConstraintLayout>(R.id.cv_course_card).layoutParams = layoutParams
        coverImageView = findViewById(R.id.iv_cover)
        titleTextView = findViewById(R.id.tv_title)
        subTitleTextViewLesson = findViewById(R.id.tv_lesson_type_lesson)
        subTitleTextViewLevel = findViewById(R.id.tv_lesson_type_level)

        lockTipsContainer = findViewById(R.id.lock_tips_container)
        taskListView = findViewById(R.id.rv_lesson_resource)
        actionButton = findViewById(R.id.btn_action)
        detailButton = findViewById(R.id.btn_detail)
        bottomButtonContainer = findViewById(R.id.ll_bottom_button)
        bottonRightButtonContainer = findViewById(R.id.ll_ai_right_button)
        mCourseStateFlag = findViewById(R.id.course_state_icon)

        taskListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        taskListView.adapter = resourceAdapter
    }

    fun bindData(courseBean: AICourseBean, traceFrom: String, actionClick: () -> Unit, resourceItemClickListener: (CourseResourceModel) -> Unit) {


        coverImageView.setMaskImageResource(R.drawable.course_ai_card_shaped_template_img)
        coverImageView.setLabelText(courseBean.packageShowName)
        // 0x82000000 is ARGB black with alpha 0x82, about half transparent, drawn behind the
        // package label.
        coverImageView.setLabelBackgroundColor(0x82000000.toInt())
        coverImageView.setLabelTextSize(16f)
        coverImageView.setLabelPadding(32f, 9f)
        coverImageView.setLabelCornerRadius(20f)
        // The placeholder is shown while loading and again if the load fails.
        Glide.with(coverImageView)
            .load(courseBean.coverImageUrl)
            .placeholder(R.drawable.course_ai_card_placeholder_img)
            .error(R.drawable.course_ai_card_placeholder_img)
            .into(coverImageView)
        titleTextView.text = courseBean.lessonSubject

        ChangeFontUtil.getInstance().setViewFont(
            titleTextView, FontType.ROBOTO.typeName, ChangeFontUtil.getInstance().mediumType)
        subTitleTextViewLevel.text = courseBean.level
        subTitleTextViewLesson.text = courseBean.lesson
        resourceAdapter.setItemClickListener(resourceItemClickListener)
        resourceAdapter.submitList(courseBean.resourceList)
        // Clicks come from the whole right-hand container, not actionButton. Since a disabled view
        // delivers no clicks, this fires only after UNLOCK or COMPLETE, and it traces the
        // status-based label before calling actionClick.
        bottonRightButtonContainer.setOnClickListener {
            VLog.d(TAG, "AICourseCard actionButton click")
            CourseDetailTrace.getInstance().traceAICardEnterClassroomClick(
                if (courseBean.status == AICourseBean.StatusEnum.COMPLETE.value) "再学一次" else "去学习",
                traceFrom
            )

            actionClick.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        detailButton.setOnClickListener {
            VLog.d(TAG, "AICourseCard detail click")
            // Besides the fields AICourseCardView passes, this bean also carries scheduleId taken
            // from classId and studentId. No enablement check is made, because the detail button
            // is hidden for INVALID and LOCK.
            val bean = CourseBean(
                scheduleId = courseBean.classId,
                lessonId = courseBean.lessonId,
                    studentId = courseBean.studentId,
                lessonNumber = courseBean.lessonNumber,
                lessonTopic = courseBean.lessonTopic,
                teacherAvatar = courseBean.teacherAvatar,
                teacherName = courseBean.teacherName,
                homeworkUrl = courseBean.homeworkUrl,
                lessonSN = courseBean.lessonSN,
                aiResourceList = courseBean.resourceList
            )
            // The String event is posted before navigation, so String subscribers on the default
            // bus hear it whenever detail is opened.
            EventBus.getDefault().post("needBackHomeRefresh")
            ARouter.getInstance().build("/course/detail")
                .withParcelable("courseBean", bean)
                .withBoolean("isAICourse", true)
                .withInt("aiCourseStatus", courseBean.status)
                .navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
        // The row's visibility and the enabled background are reset on every bind, because INVALID
        // hides the row and LOCK swaps in the disabled shape. Without this reset, a reused card
        // would keep them.
        bottomButtonContainer.visibility = View.VISIBLE
        bottonRightButtonContainer.setBackgroundResource(com.melderio.cyvonex.engine.commonui.R.drawable.common_btn_card_major_selector)
        // A status matching none of the four values leaves every view as the layout or a prior
        // bind left it. INVALID hides the bottom row, detail button, lock tips and resource list,
        // but leaves actionButton's text and the state icon untouched.
        if (courseBean.status == AICourseBean.StatusEnum.INVALID.value) {
            bottonRightButtonContainer.isEnabled = false
            detailButton.visibility = View.GONE
            lockTipsContainer.visibility = View.GONE
            taskListView.visibility = View.GONE
            bottomButtonContainer.visibility = View.GONE
        } else if (courseBean.status == AICourseBean.StatusEnum.LOCK.value) {
            actionButton.setText(R.string.config_class_locked)
            bottonRightButtonContainer.isEnabled = false
            detailButton.visibility = View.GONE
            lockTipsContainer.visibility = View.VISIBLE
            taskListView.visibility = View.GONE
            bottonRightButtonContainer.setBackgroundResource(com.melderio.cyvonex.engine.commonui.R.drawable.common_btn_card_major_disable_shape)
            // hide course state icon if status is locked
            mCourseStateFlag.visibility = View.GONE
        } else if (courseBean.status == AICourseBean.StatusEnum.UNLOCK.value) {
            actionButton.setText(R.string.config_go_to_class)
            bottonRightButtonContainer.isEnabled = true
            detailButton.visibility = View.VISIBLE
            lockTipsContainer.visibility = View.GONE
            taskListView.visibility = View.VISIBLE
            mCourseStateFlag.visibility = View.VISIBLE
            // Only UNLOCK shows the state icon, using the ring drawable; LOCK and COMPLETE hide
            // it.
            mCourseStateFlag.setImageResource(R.drawable.course_detail_ring)
        } else if (courseBean.status == AICourseBean.StatusEnum.COMPLETE.value) {
            actionButton.setText(R.string.config_class_learn_again)
            bottonRightButtonContainer.isEnabled = true
            detailButton.visibility = View.VISIBLE
            lockTipsContainer.visibility = View.GONE
            taskListView.visibility = View.VISIBLE
            mCourseStateFlag.visibility = View.GONE
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
