/*
 * Formats a studied course's level range and class duration into one label on a TextView, and
 * hides the view when the class type is 0 or there is neither a complete level range nor a
 * non-zero duration.
 */
package com.melderio.cyvonex.engine.book.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;

public class CourseHelper {

    /**
     * Shows "startLevel-endLevel • duration" for the course, or hides the view when there is nothing to show.
     */
    public static void setlevelDurationHint(Context context, RecentlyStudiedCoursesBean.StudiedCoursesBean bean,
            TextView tv) {
        String textHint;
        // Class type 0 always hides the label, whatever levels or duration the course carries.
        if (bean.getClassType() == 0) {
            tv.setVisibility(View.INVISIBLE);
            textHint = "";
        } else if (!TextUtils.isEmpty(bean.getStartLevel()) && !TextUtils.isEmpty(bean.getEndLevel())
                || bean.getClassDuration() != 0) {
            String levelHint = "";
            tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getStartLevel())
                    && !TextUtils.isEmpty(bean.getEndLevel())) {
                levelHint = bean.getStartLevel() + "-" + bean.getEndLevel();
            }

            String durationHint = "";
            if (bean.getClassDuration() != 0) {
                // The bullet separator appears only after a level range, so levels "A" and "C"
                // with duration 25 give "A-C • 25" plus the minutes string resource, while
                // duration 25 alone gives "25" plus that suffix.
                if (!TextUtils.isEmpty(levelHint)) {
                    durationHint =
                            " • " + bean.getClassDuration() + context.getString(R.string.book_major_course_class_time_min);
                } else {
                    durationHint = "" + bean.getClassDuration() + context.getString(R.string.book_major_course_class_time_min);
                }
            }

            textHint = levelHint + durationHint;
        } else {
            tv.setVisibility(View.INVISIBLE);
            textHint = "";
        }
        // Text is set on every branch, so a reused TextView never keeps an earlier course's label.
        tv.setText(textHint);
    }
}
