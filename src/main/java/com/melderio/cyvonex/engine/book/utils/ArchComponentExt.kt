/*
 * Helpers for booking screens built on Android lifecycle types. navigationToBookPage picks a CMS
 * URL template from the course's type and sequence type and fills in its placeholders. It then
 * opens the result on the in-app browser route through ARouter. observe subscribes to LiveData
 * with the owner's lifecycle and passes only non-null values on.
 */
package com.melderio.cyvonex.engine.book.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter

import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean
import com.melderio.cyvonex.engine.business.cms.CMSContentHelper
import com.melderio.cyvonex.engine.utils.VLog

fun Fragment.navigationToBookPage(
    course: CourseCardDetailBean.Data.CoursePackageMobileListDTO,
    studentId: String
) {
    // Stays TRIAL only when courseType equals "TRIAL" ignoring case; any other value, including
    // null, switches it to MAJOR below.
    var courseType = "TRIAL"
    try {
        if (this.context == null) {
            VLog.e("BookCourse", "content is null.")
            return
        }
        var url: String?
        if (course.courseType.equals("TRIAL", ignoreCase = true)) {
            url = CMSContentHelper.getInstance().bookTrialClass
        } else {
            courseType = "MAJOR"
            url = CMSContentHelper.getInstance().bookMajorClass
        }
        // Sequence type 2 overrides either template but keeps the chosen courseType, so a trial
        // course with sequenceType 2 gets the unordered URL with {courseType} set to TRIAL.
        if (course.sequenceType == 2) {
            url = CMSContentHelper.getInstance().bookUnorderedClass
        }
        // Returns without navigating when the CMS template is missing or empty.
        if (url.isNullOrEmpty()) {
            VLog.e("BookCourse", "navigationToBookPage error, url is empty")
            return
        }
        // replace substitutes every occurrence, and placeholders missing from the template are
        // skipped; for example, "{courseid}" with courseId 42 becomes "42".
        if (url.contains("{courseid}")) {
            url = url.replace("{courseid}", course.courseId.toString())
        }
        if (url.contains("{studentid}")) {
            url = url.replace("{studentid}", studentId)
        }
        if (url.contains("{courseType}")) {
            url = url.replace("{courseType}", courseType)
        }
        VLog.d("BookCourse", "navigationToBookPage url: $url")
        ARouter.getInstance().build("/app/browser")
            .withString("url", url)
            .withBoolean("needBack", true)
            .navigation(context)
    } catch (e: Exception) {
        // Any exception is logged and swallowed, so the caller gets no signal that navigation did
        // not happen.
        VLog.e("BookCourse", "navigationToBookPage exception" + e.message)
    }

}

/**
 * A null emission never reaches action, so callers can treat T as non-null.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (t: T) -> Unit) {
    liveData.observe(this, Observer {
        if (it != null)
            action(it)
    })
}
