/*
 * View holders for the rows of the phone detail list, all binding the same PhoneCourseDetailModel.
 * The rows cover the lesson number, topic, teacher and time; the teacher's comment and stars; one
 * text line per secondary part; and the introduction. Each holder looks up its views once at
 * construction and fills them in bindData, so a recycled holder only needs to be rebound.
 */
package com.melderio.cyvonex.engine.course_detail.viewholder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.commonui.utils.TimeTool
import com.melderio.cyvonex.engine.course_detail.R
import com.melderio.cyvonex.engine.course_detail.bean.phone.PhoneCourseDetailModel

/** The lesson row of the phone detail page. */
class CourseInfoViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val number: TextView = itemView.findViewById(R.id.tv_detail_lesson_number)
    private val topic: TextView = itemView.findViewById(R.id.tv_detail_lesson_topic)
    private val teacher: TextView = itemView.findViewById(R.id.tv_detail_teacher)
    private val time: TextView = itemView.findViewById(R.id.tv_detail_time)

    fun bindData(data: PhoneCourseDetailModel) {
        number.text = data.lessonNumber
        topic.text = data.lessonTopic
        teacher.text = data.teacherName
        // A scheduleTime of 0 or less, such as the model's default, shows empty text instead of a
        // formatted date.
        time.text = if (data.scheduleTime > 0) TimeTool.getDateToStringForV2(context, data.scheduleTime) else ""
    }
}

/** The teacher's comment after class. */
class CommentViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val comment: TextView = itemView.findViewById(R.id.tv_comment)
    private val stars: TextView = itemView.findViewById(R.id.tv_comment_stars)

    fun bindData(data: PhoneCourseDetailModel) {
        comment.text = data.comment
        // The star count is clamped to 0..5: 3 gives three stars, 7 gives five and -2 gives none.
        stars.text = "★".repeat(data.commentStars.coerceIn(0, 5))
    }
}

/** The after-class parts (homework, reports ...), one line each. */
class SecondaryViewHolder(private val context: Context, itemView: View, private val fragmentManager: FragmentManager) :
    RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout = itemView.findViewById(R.id.ll_secondary_container)

    fun bindData(data: PhoneCourseDetailModel) {
        // Clearing first stops a recycled holder from stacking its old lines on top of the new
        // ones; a null list leaves the container empty.
        container.removeAllViews()
        data.secondaryList?.forEach { name ->
            container.addView(TextView(context).apply { text = name })
        }
    }
}

/** The lesson introduction. */
class CourseIntroViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val intro: TextView = itemView.findViewById(R.id.tv_introduction)

    fun bindData(data: PhoneCourseDetailModel) {
        intro.text = data.introduction
    }
}
