/*
 * Shows one live-lesson card. The init block inflates a fixed layout and sizes the inner card to a
 * fixed width and about two-thirds of the usable screen height. bindData fills the card from a
 * CourseBean and picks the right-button state from the class status and the time left until the
 * lesson, using a stored server clock offset. It may start a one-second countdown, which it
 * records in CountDownTimerManager under the schedule id. Button clicks go to the
 * CourseCardClickListener set by setOnCardClickListener, while the cover and left button open the
 * detail route through MyDetailClickListener. setHasDinoRights works before or after bindData,
 * because it updates both the stored flag and the current detail listener.
 */
package com.melderio.cyvonex.engine.course_detail.widget

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melderio.cyvonex.engine.business.study.time.StudyResourceType
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils
import com.melderio.cyvonex.engine.commonui.utils.TimeTool
import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.course_detail.adapter.CourseCardResourceAdapter
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean
import com.melderio.cyvonex.engine.course_detail.fractory.CountDownTimerManager
import com.melderio.cyvonex.engine.course_detail.interfaces.CourseCardClickListener
import com.melderio.cyvonex.engine.course_detail.trace.CourseDetailTrace
import com.melderio.cyvonex.engine.course_detail.trace.CourseTraceBean
import com.melderio.cyvonex.engine.course_detail.utils.ModifyTipsHelper
import com.melderio.cyvonex.engine.language.LanguageUtil
import com.melderio.cyvonex.engine.utils.AppHelper
import com.melderio.cyvonex.engine.utils.DateUtil
import com.melderio.cyvonex.engine.utils.DisplayUtil
import com.melderio.cyvonex.engine.utils.SharePreUtil
import com.melderio.cyvonex.engine.utils.VLog
import com.melderio.cyvonex.engine.utils.font.ChangeFontUtil
import com.melderio.cyvonex.engine.utils.font.FontType

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

/**
 * The JvmOverloads constructor lets the view be inflated from XML or built in code. All view
 * fields are assigned in the init block at the bottom.
 */
class CourseCardViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Stays null until setOnCardClickListener is called. While it is null, clicks are still traced
     * but nothing is notified.
     */
    private var mCardListener: CourseCardClickListener? = null
    /**
     * This is the countdown owned by the card's current binding. It is cancelled at the start of
     * every bindData, so a reused card does not keep writing an old lesson's time into its button.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * A new listener is made on each bind. It is kept here so setHasDinoRights can reach the one
     * currently attached.
     */
    private var mDetailListener: MyDetailClickListener? = null

    /**
     * Copied into the detail listener on bind. The resource-item click reads it when the click
     * happens, not when the card is bound.
     */
    private var hasDinoRights:Boolean = false

    private val mCoverImage: AppCompatImageView
    private val mCivAvatar: CircleImageView
    private val mTeacherCountry: AppCompatImageView
    private val mTeacherName: AppCompatTextView
    private val mLessonTimeContainer: LinearLayoutCompat
    private val mLessonTime: AppCompatTextView
    private val mLessonWeek: AppCompatTextView
    private val mTvLessonType: AppCompatTextView
    private val mTvLessonNumber: AppCompatTextView
    private val mCourseName: AppCompatTextView
    private val mLessonTopic: AppCompatTextView
    private val mRightButton: TextView
    private val mLeftButton: TextView
    /**
     * The enabled state, background and click handler all live on this container. mRightButton is
     * only the label inside it.
     */
    private val mRightButtonContainer //主按钮容器
            : LinearLayout
    private val mCourseStateFlag: ImageView
    private val mResourceRecycler: RecyclerView
    fun bindData(
        data: CourseBean,
        position: Int,
        courseCardType: CourseCardType,
        @DrawableRes drawableRes: Int
    ) {
        // This cast needs layout params from a parent that supports margins. Examples: in the MY
        // list, item 0 gets a 44dp start margin and later items get 20dp. In the home list, item 0
        // gets 36dp and later items 20dp, and every item also gets a 15dp top margin. The MY
        // branch leaves the top margin unchanged.
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        if (courseCardType === CourseCardType.COURSE_CARD_MY) {
            lp.marginStart = DisplayUtil.dip2px(context, (if (position == 0) 44 else 20).toFloat())
        } else {
            lp.marginStart = DisplayUtil.dip2px(context, (if (position == 0) 36 else 20).toFloat())
            lp.topMargin = DisplayUtil.dip2px(context, 15f)
        }
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
            mCountDownTimer = null
        }
        // Clears any manager entry under the incoming schedule id before a new countdown may be
        // registered under the same key.
        CountDownTimerManager.getInstance().removeCountDownTimer(data.scheduleId.toString())
        ChangeFontUtil.getInstance().setViewFont(this, FontType.ROBOTO.typeName, ChangeFontUtil.getInstance().regularType)
        Glide.with(context).load(data.teacherAvatar).placeholder(R.drawable.common_teacher_default_icon)
            .into(mCivAvatar)
        Glide.with(context).load(data.teacherCountryFlag).into(mTeacherCountry)
        mTeacherName.text = data.teacherShowName
        val timeStamp = data.scheduleTime
        VLog.i(
            TAG, "dateToString=" + TimeTool.getDateToString(
                context,
                timeStamp
            )
        )
        val timeStr = TimeTool.getDateToStringForV2(
            context,
            timeStamp
        )
        // The first space-separated token goes to mLessonTime. The remaining tokens are joined
        // into mLessonWeek, each with a leading space. For example, "A B C" gives time "A" and
        // week " B C". An empty string gives time "" and an empty week.
        val tiemStrAll = timeStr.split(" ").toTypedArray()
        VLog.i(TAG, "date=" + tiemStrAll.toList())
        var tempWeek: Int
        var tempWeekStr = ""
        for ((index, word) in tiemStrAll.withIndex()) {
            // tempWeek is index + 1, so the tempWeek == 1 test matches only the first token.
            tempWeek = index
            tempWeek++
            val str = word
            if (tempWeek == 1) {
                mLessonTime.text = str
            } else {
                tempWeekStr += " $str"
            }
        }
        mLessonWeek.text = tempWeekStr

        val lessonType = data.classTypeLabel
        // A null or empty label hides the type tag. Any other value shows it in the regular Roboto
        // font.
        if (lessonType == null || lessonType.isEmpty()) {
            mTvLessonType.visibility = View.GONE
        } else {
            mTvLessonType.visibility = View.VISIBLE
            mTvLessonType.text = lessonType
            ChangeFontUtil.getInstance()
                .setViewFont(
                    mTvLessonType,
                    FontType.ROBOTO.typeName,
                    ChangeFontUtil.getInstance().regularType
                )
        }
        mTvLessonNumber.text = data.lessonNumber
        mCourseName.text = data.courseName
        mLessonTopic.text = data.lessonTopic
        // Collects the names of the enabled actions, separated by commas. The result is
        // "enterClassroom,courseContent", "classReplay,courseContent" or just "courseContent".
        val enableButtonStr = StringBuilder()
        val classStatus = data.classStatus
        // One trace bean is shared by every click handler set up during this bind.
        val courseTraceBean =
            CourseTraceBean()
        courseTraceBean.onlineClassId = data.scheduleId
        courseTraceBean.classStatus = classStatus
        courseTraceBean.courseId = data.courseId
        courseTraceBean.lessonId = data.lessonId
        courseTraceBean.lessonSerialNumber = data.lessonNumber
        courseTraceBean.scheduleTime = timeStamp
        // Both values stay at their defaults, 0 and an empty string, unless a branch below sets
        // them. They are passed on to the exposure trace and to the detail listener.
        var timeDiff = 0L
        var resourceType = ""
        // Only the exact status "BOOKED" takes the entry path. Any other value, including null, is
        // treated as a finished class.
        if ("BOOKED" == classStatus) {
            mTvLessonType.isEnabled = true
            mTvLessonNumber.isEnabled = true
            mRightButtonContainer.visibility = View.VISIBLE
            // The stored offset, 0 if missing, is added to the device clock to approximate server
            // time.
            val serverTimeDiff =
                SharePreUtil.getLongData(context, "server_time_diff", 0)
            //时间差 - 课程上课时间与当前时间
            val systemCurrentTimeMillis = System.currentTimeMillis() + serverTimeDiff
            // A positive value means the lesson has not started yet. For example, a schedule time
            // of 1,000,000 with a current time of 400,000 gives 600,000 ms, which is ten minutes.
            // subtractExact throws ArithmeticException on overflow.
            timeDiff = Math.subtractExact(timeStamp, systemCurrentTimeMillis)
            //debug模式、课耗时测试开关是否打开；如果打开则使用按钮测试课耗时
            if (AppHelper.isDebug() && SharePreUtil.getBooleanData(
                    context,
                    "class_time_switch",
                    false
                )
            ) {
                // Any negative value sends the card down the "already started" branch.
                timeDiff = -1
            }
            showRightButtonEnable(
                true,
                false,
                R.drawable.course_detail_ring,
                resources.getString(R.string.config_enter_classroom)
            )
            // Only a strictly negative difference counts as started. A difference of exactly 0
            // takes the else branch, becomes 0 minutes there, and is enabled the same way.
            if (timeDiff < 0) {
                resourceType = StudyResourceType.ENTER_CLASS_ROOM.type
                mRightButtonContainer.setOnClickListener { v: View? ->
                    CourseDetailTrace.getInstance().traceCardButtonClick("enterClassroom", courseTraceBean)
                    // The card listener is called only from ModifyTipsHelper's callback, never
                    // directly from the click.
                    ModifyTipsHelper.showModifyStatus(context) {
                        if (mCardListener != null) {
                            mCardListener!!.onClickEnterClassRoom(data)
                        }
                    }
                }
                enableButtonStr.append("enterClassroom").append(",")
            } else {
                showRightButtonEnable(
                    false,
                    false,
                    R.drawable.course_detail_clock,
                    resources.getString(R.string.config_enter_classroom)
                )

                //一分钟等于60秒,一秒等于1000毫秒
                val timeDiffMins = Math.floorDiv(
                    Math.floorDiv(
                        Math.abs(timeDiff), 1000L
                    ), 60L
                ).toFloat().roundToInt()
                // Up to 30 whole minutes before the start, including 30 minutes and some seconds,
                // entry is enabled right away. This replaces the disabled clock state set just
                // above.
                if (timeDiffMins in 0..30) {
                    resourceType = StudyResourceType.ENTER_CLASS_ROOM.type
                    showRightButtonEnable(
                        true,
                        false,
                        R.drawable.course_detail_ring,
                        resources.getString(R.string.config_enter_classroom)
                    )
                    mRightButtonContainer.setOnClickListener { v: View? ->
                        CourseDetailTrace.getInstance().traceCardButtonClick("enterClassroom", courseTraceBean)
                        ModifyTipsHelper.showModifyStatus(context) {
                            if (mCardListener != null) {
                                mCardListener!!.onClickEnterClassRoom(data)
                            }
                        }
                    }
                    enableButtonStr.append("enterClassroom").append(",")
                } else if (timeDiffMins in 31..1440) {
                    // The timer runs for the full timeDiff, so onFinish fires at the scheduled
                    // start time. Until then, the button keeps the disabled clock state, and each
                    // tick replaces its label with the remaining time.
                    mCountDownTimer = object : CountDownTimer(timeDiff, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val leftMills = millisUntilFinished
                            val timeStr = DateUtil.convertMillisSecondsToTime(leftMills)
                            mRightButton.text = timeStr
                        }

                        // Enables entry and removes the manager entry. The detail listener was
                        // built with the resourceType from bind time, so after the countdown it
                        // still carries an empty string.
                        override fun onFinish() { //倒计时结束，进入教室按钮可用
                            showRightButtonEnable(
                                true,
                                false,
                                R.drawable.course_detail_ring,
                                resources.getString(R.string.config_enter_classroom)
                            )
                            mRightButtonContainer.setOnClickListener { v: View? ->
                                CourseDetailTrace.getInstance().traceCardButtonClick("enterClassroom", courseTraceBean)
                                ModifyTipsHelper.showModifyStatus(context) {
                                    if (mCardListener != null) {
                                        mCardListener!!.onClickEnterClassRoom(data)
                                    }
                                }
                            }
                            CountDownTimerManager.getInstance()
                                .removeCountDownTimer(data.scheduleId.toString())
                        }
                    }
                    (mCountDownTimer as CountDownTimer).start()
                    CountDownTimerManager.getInstance()
                        .putCountDownTimer(data.scheduleId.toString(), mCountDownTimer)
                } else { //上课时间未到不能进入教室
                    // More than a day ahead, the button shows the ring icon but stays disabled and
                    // has no click handler.
                    showRightButtonEnable(
                        false,
                        false,
                        R.drawable.course_detail_ring,
                        resources.getString(R.string.config_enter_classroom)
                    )
                }
            }
        } else { //已上课的显示   复习课程
            // For finished classes, the cover gets a gray background and both tags are disabled.
            // The BOOKED branch does not change the cover background.
            mCoverImage.setBackgroundResource(R.drawable.course_detail_live_card_gray_bg)
            mTvLessonType.isEnabled = false
            mTvLessonNumber.isEnabled = false
            val replayStatus = data.replayStatus
            // A replayStatus of 0 hides the button. Any other value shows the replay style. On
            // click, status 2 shows an "expired" toast instead of calling the listener. The
            // classReplay trace is sent in both cases, after the action.
            if (replayStatus != 0) {
                resourceType = StudyResourceType.REPLAY.type
                showRightButtonEnable(
                    true, true,
                    R.drawable.course_detail_replay, resources.getString(R.string.config_replay)
                )
                mRightButtonContainer.setOnClickListener { v: View? ->
                    //2：回放已过期
                    if (replayStatus == 2) {
                        ShowUtils.showToast(
                            context,
                            LanguageUtil.getLanguage(
                                context,
                                R.string.config_replay_expired
                            )
                        )
                    } else {
                        if (mCardListener != null) {
                            mCardListener!!.onClickReplayBack(data)
                        }
                    }
                    CourseDetailTrace.getInstance().traceCardButtonClick("classReplay", courseTraceBean)
                }
                enableButtonStr.append("classReplay").append(",")
                mRightButtonContainer.visibility = View.VISIBLE
            } else {
                mRightButtonContainer.visibility = View.GONE
            }
        }
        // The resourceType passed here is the one chosen above. It is the enter-classroom type
        // when entry was enabled at bind time, the replay type for replays, and otherwise an empty
        // string.
        mDetailListener = MyDetailClickListener(courseTraceBean, data, resourceType)
        mDetailListener?.setHasDinoRights(hasDinoRights)
        mLeftButton.setOnClickListener(mDetailListener)
        mCoverImage.setOnClickListener(mDetailListener)
        // Always appended last, so the trace string never ends with a comma.
        enableButtonStr.append("courseContent")
        //卡片曝光上报trace点位
        CourseDetailTrace.getInstance().traceCardTrigger(
            enableButtonStr.toString(),
            classStatus,
            timeStamp,
            timeDiff,
            data.lessonId
        )

        // A new layout manager and adapter are created on every bind. This replaces whatever the
        // previous binding attached.
        mResourceRecycler.layoutManager = LinearLayoutManager(
            this@CourseCardViewV2.context,
            RecyclerView.VERTICAL,
            false
        )
        val adapter = CourseCardResourceAdapter()
        // Traces the resource type with the lesson fields, then forwards the item to the card
        // listener. It reads hasDinoRights at click time.
        adapter.setItemClickListener {
            CourseDetailTrace.getInstance().traceCardResourceListClick(
                it.type,
                data.scheduleId,
                data.classStatus,
                data.courseId,
                data.lessonId,
                data.lessonNumber,
                data.scheduleTime
            )
            mCardListener?.onResourceItemClick(data, it, hasDinoRights)
        }
        adapter.submitList(data.resourceList)
        mResourceRecycler.adapter = adapter
    }

    /**
     * Updating both the field and the live listener keeps a card that is already bound in step.
     * Any later bind copies the new value again.
     */
    fun setHasDinoRights(hasDinoRights: Boolean) {
        this.hasDinoRights = hasDinoRights
        mDetailListener?.setHasDinoRights(hasDinoRights)
    }

    //设置主按钮是否可以点击 true 可以点击
    fun showRightButtonEnable(
        enable: Boolean,
        isReplayBtn: Boolean,
        drawableId: Int,
        buttonStr: String
    ) {
        // Sets the icon and label on every call. The replay style always uses the secondary
        // background and green text, whatever enable is. Otherwise the major selector or the
        // disabled shape is chosen by enable, and the text is white.
        mRightButtonContainer.isEnabled = enable
        mCourseStateFlag.setImageResource(drawableId)
        mRightButton.text = buttonStr
        if (isReplayBtn) {
            mRightButtonContainer.setBackgroundResource(R.drawable.common_btn_card_secondary_shape)
            mRightButton.setTextColor(
                AppHelper.getAppContext().resources.getColor(com.melderio.cyvonex.engine.commonui.R.color.config_color_FF45C560)
            )
        } else {
            if (enable) {
                mRightButtonContainer.setBackgroundResource(R.drawable.common_btn_card_major_selector)
            } else {
                mRightButtonContainer.setBackgroundResource(R.drawable.common_btn_card_major_disable_shape)
            }
            mRightButton.setTextColor(
                AppHelper.getAppContext().resources.getColor(com.melderio.cyvonex.engine.commonui.R.color.config_color_white)
            )
        }
    }

    /**
     * A nested class that does not hold the card. Everything it sends comes from values fixed at
     * bind time, except the rights flag, which setHasDinoRights can change afterwards.
     */
    class MyDetailClickListener(
        val traceBean: CourseTraceBean,
        val data: CourseBean,
        val customResourceType: String,
    ) : View.OnClickListener {
        private var mListenerHasDinoRights = false
        fun setHasDinoRights(value: Boolean) {
            mListenerHasDinoRights = value
        }

        /**
         * Traces the click, posts two string events on the default EventBus, then routes to
         * "/course/detail". The route carries an empty bundle, the bean as a parcelable, the
         * resource type and the current rights flag.
         */
        override fun onClick(v: View) {
            CourseDetailTrace.getInstance()
                .traceCardButtonClick("courseContent", traceBean)
            EventBus.getDefault()
                .post("needChangeHomeResumeStatus")
            EventBus.getDefault()
                .post("needBackHomeRefresh")
            VLog.i("jdoe", "cardViewV2 hasDino=$mListenerHasDinoRights")
            ARouter.getInstance()
                .build("/course/detail")
                .withBundle("course_detail_bundle", Bundle())
                .withParcelable("courseBean", data)
                .withString("customResourceType", customResourceType)
                .withBoolean("hasDinoRights", mListenerHasDinoRights)
                .navigation()
        }
    }

    /**
     * Keeps one listener and replaces any previous one. Handlers read it when clicked, so setting
     * it after bindData still takes effect.
     */
    fun setOnCardClickListener(listener: CourseCardClickListener) {
        mCardListener = listener
    }

    /**
     * In bindData, the type changes only the item margins.
     */
    enum class CourseCardType {
        COURSE_CARD_HOME,  //首页课程卡片
        COURSE_CARD_MY //我的课程卡片
    }

    companion object {
        const val TAG = "CourseCardV2"
    }

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.course_detail_live_card_view, this)
        // Example: a screen height of 2400 px with a 100 px status bar gives (2400 − 100) × 0.67 =
        // 1541 px. The width comes from a fixed dimension resource.
        val height =
            ((DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarSize(context)) * 0.67).roundToInt()
        val width: Int = resources.getDimensionPixelSize(R.dimen.config_dp388)
        val cv_course_card = rootView.findViewById<ConstraintLayout>(R.id.cv_course_card)
        val params = FrameLayout.LayoutParams(width, height)
        // These params size the inflated inner card. The card's own params come from its parent
        // and are the ones bindData casts.
        cv_course_card.layoutParams = params
        mCoverImage = rootView.findViewById(R.id.iv_card_cover)
        mCivAvatar = rootView.findViewById(R.id.civ_teacher_header)
        mTeacherCountry = rootView.findViewById(R.id.iv_teacher_country)
        mTeacherName = rootView.findViewById(R.id.tv_teacher_name)
        mLessonTimeContainer = rootView.findViewById(R.id.ll_time_container)
        mLessonTime = rootView.findViewById(R.id.tv_lesson_time)
        mLessonWeek = rootView.findViewById(R.id.tv_lesson_week)
        mTvLessonType = rootView.findViewById(R.id.tv_lesson_type)
        mTvLessonNumber = rootView.findViewById(R.id.tv_lesson_number)
        mCourseName = rootView.findViewById(R.id.tv_course_name)
        mLessonTopic = rootView.findViewById(R.id.tv_lesson_topic)
        mRightButton = rootView.findViewById(R.id.tv_card_right)
        mLeftButton = rootView.findViewById(R.id.tv_card_left)
        mRightButtonContainer = rootView.findViewById(R.id.ll_right_Button)
        mCourseStateFlag = rootView.findViewById(R.id.course_state_icon)
        mResourceRecycler = rootView.findViewById(R.id.rv_lesson_resource)
    }
}
