/*
 * A mutable data class for one lesson, with a default for every field so it can be created empty.
 * It crosses screens as a Parcelable whose entire content is one Gson JSON string, so the writing
 * side and the reading side must agree on these property names.
 */
package com.melderio.cyvonex.engine.course_detail.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** One lesson of a course as the backend sends it; passed between screens as a Parcelable (JSON inside). */
data class CourseBean(
    var scheduleId: Long = 0,
    var scheduleCode: String = "",
    var courseId: Long = 0,
    var lessonId: Long = 0,
    var studentId: Long = 0,
    var lessonNumber: String = "",
    var lessonTopic: String = "",
    var teacherAvatar: String = "",
    var teacherName: String = "",
    var teacherShowName: String = "",
    var teacherCountryFlag: String = "",
    var homeworkUrl: String = "",
    var lessonSN: String = "",
    var scheduleTime: Long = 0,
    var classTypeLabel: String? = null,
    var courseName: String = "",
    /** "BOOKED", "FINISHED", "LOCKED" ... */
    var classStatus: String = "",
    /** 0 none, 1 available, 2 expired */
    var replayStatus: Int = 0,
    var resourceList: List<CourseResourceModel> = emptyList(),
    var aiResourceList: List<CourseResourceModel>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Serialises every property, lists included, into that single string, so a long
        // resourceList makes a large parcel.
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseBean> {
            // Reads back the one string that writeToParcel wrote, and Gson fills the properties by
            // name from that JSON.
            override fun createFromParcel(source: Parcel): CourseBean =
                Gson().fromJson(source.readString(), CourseBean::class.java)

            override fun newArray(size: Int): Array<CourseBean?> = arrayOfNulls(size)
        }
    }
}
