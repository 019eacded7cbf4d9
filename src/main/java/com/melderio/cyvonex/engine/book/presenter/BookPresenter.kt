/*
 * Loads and assembles the data for a book home screen, then pushes the results to a BookInter
 * view. getChildList fetches the students, picks one (the last chosen id if it is still listed,
 * otherwise the first), and selectStudent stores it and calls getBookData. getBookData runs
 * several home requests in parallel and zips them into one BookHomeBean. setDataList turns that
 * bean into an ordered list of BookHomeModel cards. currentChildren, childList and isRealPaidUser
 * are shared between these steps, so a student must be selected before the card detail, auto-book
 * switch and list-building methods read them. cancelRequest stops every pending call and Rx
 * subscription.
 */
package com.melderio.cyvonex.engine.book.presenter

import android.content.Context
import android.text.TextUtils

import com.melderio.cyvonex.engine.account.AccountManager
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter
import com.melderio.cyvonex.engine.book.R
import com.melderio.cyvonex.engine.book.adapter.CourseListItem
import com.melderio.cyvonex.engine.book.data.bean.AllCoursesBean
import com.melderio.cyvonex.engine.book.data.bean.AutoScheduleClassBean
import com.melderio.cyvonex.engine.book.data.bean.BookHomeBean
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import com.melderio.cyvonex.engine.book.data.bean.ClassTeacherInfoBean
import com.melderio.cyvonex.engine.book.data.bean.CourseCardDetailBean
import com.melderio.cyvonex.engine.book.data.bean.InventoryByUserBean
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean
import com.melderio.cyvonex.engine.book.inter.BookInter
import com.melderio.cyvonex.engine.book.services.BookPhoneService
import com.melderio.cyvonex.engine.network.callback.NetCallBack
import com.melderio.cyvonex.engine.network.utils.SignUtil
import com.melderio.cyvonex.engine.utils.SharePreUtil
import com.melderio.cyvonex.engine.utils.ThrowableUtil
import com.melderio.cyvonex.engine.utils.VLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import retrofit2.Call
import retrofit2.Response

class BookPresenter : MVPBasePresenter<BookInter>() {
    companion object {
        private const val TAG = "BookPresenter"
    }

    /**
     * ALL shows and hides the loading indicator and re-reads the paid-user flag from preferences;
     * NO refreshes silently and keeps the flag from the last ALL load.
     */
    enum class RefreshType {
        ALL,
        NO
    }

    /**
     * Each new request overwrites its field, so cancelRequest can only cancel the latest call of
     * each kind.
     */
    private var childListCall: Call<ChildListBean>? = null
    private var autoSwitchCall: Call<AutoScheduleClassBean>? = null
    private var cardDetailCall: Call<CourseCardDetailBean>? = null
    private var teacherInfoCall: Call<ClassTeacherInfoBean>? = null
    /**
     * Holds the getBookData subscriptions so cancelRequest can dispose them together.
     */
    private val allDisposable = CompositeDisposable()
    private val bookService = requestUtil.create(BookPhoneService::class.java)
    /**
     * One list instance is cleared and refilled by setDataList, so every caller of onBookLoaded
     * receives the same list object.
     */
    private var modelList: MutableList<BookHomeModel>? = null
    private var childList: List<ChildListBean.Student>? = null
    /**
     * The selected student; getCourseCardDetail and changeAutoBookSwitch send its id, and
     * setDataList and setBookHomeModel copy its fields into the cards.
     */
    private var currentChildren = ChildListBean.Student()
    /**
     * Decides whether recently studied courses are requested and whether the "other" course card
     * is shown.
     */
    private var isRealPaidUser = false
    private var accountManager: AccountManager? = null

    init {
        modelList = mutableListOf()
    }

    /**
     * Fetches the signed student list, reports it to the view, and chains into selectStudent,
     * which in turn starts getBookData.
     */
    fun getChildList(context: Context, refreshType: RefreshType) {
        if (refreshType == RefreshType.ALL)
            viewInterface?.showLoading()
        if (accountManager == null)
            accountManager = AccountManager.getInstance(context)
        // A TreeMap keeps the keys sorted; the sign is computed from this map, and the same
        // timestamp is sent as its own parameter.
        val params: MutableMap<String, String> = TreeMap()
        val timestamp = System.currentTimeMillis().toString()
        params["timestamp"] = timestamp
        childListCall = bookService.getChildList(timestamp, SignUtil.makeSign(params, true))
        childListCall?.enqueue(object : NetCallBack<ChildListBean>() {
            override fun onSuccessful(
                    call: Call<ChildListBean>,
                    response: Response<ChildListBean>
            ) {
                // A response is used only if it has a body, a non-null data field and code 200;
                // otherwise the body's localMsg, if present, goes through errorMsg.
                if (response.body() != null && response.body()!!.data != null
                        && response.body()!!.code == 200) {
                    if (response.body()!!.data!!.studentList != null
                            && response.body()!!.data!!.studentList!!.size != 0) {
                        viewInterface?.onGetChildListSuccess(response.body()!!.data!!.studentList)
                        childList = response.body()!!.data!!.studentList
                        // The first student is the fallback choice; if the list produced no id, no
                        // student is selected and no book data is loaded.
                        var defChildId: Long? = childList?.getOrNull(0)?.id
                        VLog.d(TAG, "getChildList defChildId $defChildId")
                        defChildId?.let {
                            VLog.d(TAG, "getChildList latestStudentId: ${accountManager?.latestStudentId}")
                            if (TextUtils.isEmpty(accountManager?.latestStudentId)) {
                                selectStudent(context, it, refreshType)
                            } else {
                                // Prefer the last selected student, fall back to the first one
                                val current: ChildListBean.Student? = childList?.firstOrNull { student ->
                                    student.id.toString().equals(accountManager?.latestStudentId)
                                }
                                // The stored id is a string, so it is compared with each id's
                                // toString. For example, with stored "42" and ids [7, 42], student
                                // 42 is chosen; with stored "99", student 7 is chosen.
                                selectStudent(context, current?.id ?: it, refreshType)
                            }
                        }
                    } else
                        response.body()?.localMsg?.let { errorMsg(it) }
                } else
                    response.body()?.localMsg?.let { errorMsg(it) }
            }

            // Hides the loading indicator that an ALL refresh showed, then reports the failure to
            // the view.
            override fun errorMsg(result: String) {
                viewInterface?.hideLoading()
                viewInterface?.onGetChildListFailed(result)
            }
        })
    }

    /**
     * Runs the inventory, all-courses, auto-book-switch and class-teacher requests, plus recent
     * studies for paid users, in parallel. Their results are zipped into one BookHomeBean and
     * handed to the view as a card list.
     */
    fun getBookData(context: Context, studentId: Long, refreshType: RefreshType) {
        if (refreshType == RefreshType.ALL) {
            viewInterface?.showLoading()
            // The flag is refreshed only on ALL, so the recent studies request below follows the
            // last value that was read.
            isRealPaidUser =
                    SharePreUtil.getBooleanData(context, "realPaidUser", false)
        }
        // Each source swaps an error for an empty bean with code -1, so a network failure shows up
        // as a non-200 code in the zip instead of ending the whole stream.
        val inventoryByUser = bookService.getInventoryByUser(studentId)
                .doOnNext {
                    VLog.d(TAG, "Request1(UserCategory) doOnNext")
                }.onErrorResumeNext { _: Throwable ->
                    VLog.e(TAG, "Request1(HomePages) onErrorResumeNext")
                    val inventoryByUserBean = InventoryByUserBean()
                    inventoryByUserBean.code = -1
                    Observable.just(inventoryByUserBean)
                }

        // Null for unpaid users; then only the four-way zip below runs.
        val recentlyStudiedCourses = if (isRealPaidUser) bookService.getRecentlyStudiedCourses(studentId)
                .doOnNext {
                    VLog.d(TAG, "Request1(UserCategory) doOnNext")
                }.onErrorResumeNext { _: Throwable ->
                    VLog.e(TAG, "Request1(HomePages) onErrorResumeNext")
                    val recentlyStudiedCoursesBean = RecentlyStudiedCoursesBean()
                    recentlyStudiedCoursesBean.code = -1
                    Observable.just(recentlyStudiedCoursesBean)
                } else null

        val allCourses = bookService.getAllCourses(studentId)
                .doOnNext {
                    VLog.d(TAG, "Request1(UserCategory) doOnNext")
                }.onErrorResumeNext { _: Throwable ->
                    VLog.e(TAG, "Request1(HomePages) onErrorResumeNext")
                    AllCoursesBean().let {
                        it.code = -1
                        Observable.just(it)
                    }
                }

        val autoBookSwitch = bookService.getAutoBookSwitch(studentId)
                .doOnNext {
                    VLog.d(TAG, "Request1(UserCategory) doOnNext")
                }.onErrorResumeNext { _: Throwable ->
                    VLog.e(TAG, "Request1(HomePages) onErrorResumeNext")
                    AutoScheduleClassBean().let {
                        it.code = -1
                        Observable.just(it)
                    }
                }
        val classTeacherInfo = bookService.getClassTeacherInfo()
                .doOnNext {
                    VLog.d(TAG, "Request1(UserCategory) doOnNext")
                }.onErrorResumeNext { _: Throwable ->
                    VLog.e(TAG, "Request1(HomePages) onErrorResumeNext")
                    ClassTeacherInfoBean().let {
                        it.code = -1
                        Observable.just(it)
                    }
                }

        // Combine the home page requests into a single BookHomeBean
        var combined = Observable.zip(inventoryByUser, allCourses, autoBookSwitch, classTeacherInfo
        ) { it, it2, it3, it4 ->
                    if (it.code == 200 && it2.code == 200) {
                        // Only inventory and all-courses must return 200. The auto-book-switch and
                        // teacher data are passed on as they came, even from a code -1 bean.
                        BookHomeBean(
                                family = it.data?.family,
                                student = it.data?.student,
                                levelInfo = it.data?.levelInfo,
                                allCourses = it2.data,
                                classTeacherInfo = it4.data,
                                autoSchedClass = it3.data,
                                isSuccess = true
                        )
                    } else {
                        // Carries only the inventory's localMsg as the error text.
                        BookHomeBean(
                                isSuccess = false,
                                errorMsg = it.localMsg
                        )
                    }
                }

        // Adds recent studies as a fifth result; a non-200 code here turns a successful bean into
        // a failure.
        recentlyStudiedCourses?.let {
            combined = Observable.zip(combined, it) { it, it2 ->
                if (it2.code == 200)
                    it.copy(recentStudiesList = it2.data)
                else
                    it.copy(isSuccess = false, errorMsg = it2.localMsg)
            }
        }

        // The requests run on the io scheduler, and the results are delivered on the main thread
        // where the view is touched.
        combined.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                        { bookHomeBean ->
                            VLog.d(TAG, "Combined completed")
                            // A success also hides loading, but only later, in the completion
                            // callback.
                            if (bookHomeBean.isSuccess) {
                                viewInterface?.onBookLoaded(setDataList(context, bookHomeBean))
                            } else {
                                viewInterface?.onBookLoadFailed(bookHomeBean.errorMsg)
                            }
                        }, {
                    // Reached only by errors that the per-source fallbacks did not absorb, for
                    // example a failure while building the bean. Loading is hidden here because
                    // completion will not follow an error.
                    VLog.d(TAG, "Finally onError throwable: ${ThrowableUtil.stackTraceToString(it)}")
                    if (refreshType == RefreshType.ALL)
                        viewInterface?.hideLoading()
                    viewInterface?.onBookLoadFailed(null)
                }
                ) {
                    // Runs after a successful emission and is what hides the loading indicator on
                    // an ALL refresh.
                    VLog.d(TAG, "Finally Completed")
                    if (refreshType == RefreshType.ALL)
                        viewInterface?.hideLoading()
                }.let {
                    allDisposable.add(it)
                }
    }

    /**
     * Loads the course packages for one card for the selected student. A single package opens its
     * detail page directly; any other count builds a grouped list.
     */
    fun getCourseCardDetail(courseUniqueId: String?) {
        viewInterface.showLoading()
        cardDetailCall = bookService.getCourseCardDetail(courseUniqueId,
                currentChildren.id)
        cardDetailCall?.enqueue(object : NetCallBack<CourseCardDetailBean>() {
            override fun onSuccessful(
                call: Call<CourseCardDetailBean>,
                response: Response<CourseCardDetailBean>
            ) {
                viewInterface.hideLoading()
                if (response.body() != null && response.body()!!.data != null
                        && response.body()!!.code == 200) {
                    // Zero packages also takes the list branch, which then yields an empty list or
                    // headers with no courses.
                    val oneCourse = response.body()?.data?.coursePackageMobileList?.size == 1
                    if (oneCourse) {
                        viewInterface.onGetCourseCardDetailPage(
                            response.body()?.data?.coursePackageMobileList!![0]
                        )
                    } else {
                        val courseList: List<
                            CourseCardDetailBean.Data.CoursePackageMobileListDTO
                        >? = response.body()?.data?.coursePackageMobileList
                        val courseGroupList: List<
                            CourseCardDetailBean.Data.CoursePackageGroupListDTO
                        >? = response.body()?.data?.coursePackageGroupList
                        courseListToListItem(
                            courseGroupList,
                            courseList
                        )
                    }
                }
            }

            override fun errorMsg(result: String) {
                viewInterface.hideLoading()
            }
        })
    }

    /**
     * Builds a flat adapter list for the view. Without groups, every course is listed in its own
     * order. With groups, each group header is followed by the courses whose packageGroupCode
     * equals its groupCode. For example, groups [A, B] and courses a1(A), b1(B), c1(C) give Header
     * A, a1, Header B, b1; c1 is not listed.
     */
    private fun courseListToListItem(
        group: List<
            CourseCardDetailBean.Data.CoursePackageGroupListDTO
        >?,
        list: List<
            CourseCardDetailBean.Data.CoursePackageMobileListDTO
        >?
    ) {
        val dataList = mutableListOf<CourseListItem>()
        // The map keeps each course's original order within its group code.
        val courseHashMap = list?.groupBy { it.packageGroupCode }

        courseHashMap?.forEach {
            VLog.d(TAG, "echo course group ${it.key} ${it.value}")
        }

        if (group.isNullOrEmpty()) {
            list?.let { dataList.addAll(it.map { CourseListItem.TypeCourse(it) }) }
        } else {
            for (courseGroupListDTO: CourseCardDetailBean.Data.CoursePackageGroupListDTO in group) {
                VLog.d(TAG, "echo group: ${courseGroupListDTO.groupCode} ${courseGroupListDTO.groupName}")
                val courseList = courseHashMap?.get(courseGroupListDTO.groupCode)
                dataList.add(CourseListItem.TypeHeader(courseGroupListDTO))
                courseList?.let {
                    dataList.addAll(it.map {
                        CourseListItem.TypeCourse(it)
                    })
                }
            }
        }
        viewInterface.onGetCourseCardDetail(dataList)
    }

    /**
     * Fetches the class teacher on its own. The result reaches the view only on a full 200
     * response with data; errors are ignored.
     */
    fun getClassTeacherInfo() {
        teacherInfoCall = bookService.getClassTeacher()
        teacherInfoCall?.enqueue(object : NetCallBack<ClassTeacherInfoBean>() {
            override fun onSuccessful(
                call: Call<ClassTeacherInfoBean>,
                response: Response<ClassTeacherInfoBean>
            ) {
                if (response.body() != null && response.body()!!.data != null
                        && response.body()!!.code == 200) {
                    viewInterface?.onGetClassTeacherInfo(response.body()!!.data!!)
                }
            }

            override fun errorMsg(result: String) {
            }
        })
    }

    /**
     * Toggles auto booking for the selected student, so selectStudent must have run first. Only a
     * 200 response with data is passed to the view.
     */
    fun changeAutoBookSwitch() {
        autoSwitchCall = bookService.changeAutoBookSwitch(currentChildren.id)
        autoSwitchCall?.enqueue(object : NetCallBack<AutoScheduleClassBean>() {
            override fun onSuccessful(
                call: Call<AutoScheduleClassBean>,
                response: Response<AutoScheduleClassBean>
            ) {
                if (response.body() != null && response.body()!!.data != null
                        && response.body()!!.code == 200) {
                    viewInterface?.onChangeBookSwitch(response.body()!!.data!!)
                }
            }

            override fun errorMsg(result: String) {
            }
        })
    }

    /**
     * Must run before the card detail and switch requests, because it sets currentChildren; it
     * always ends by loading that student's book data.
     */
    fun selectStudent(context: Context, studentId: Long, refreshType: RefreshType) {
        VLog.d(TAG, "selectStudent id: $studentId")
        // Records the choice in AccountManager so the next getChildList prefers this student.
        childList?.first { it.id == studentId }?.let {
            currentChildren = it
            viewInterface?.onGetCurrentChildren(currentChildren)
            accountManager?.latestStudentId = currentChildren.id.toString()
        }
        getBookData(context, studentId, refreshType)
    }

    /**
     * Builds the cards in a fixed order: schedule, major course, then optionally recent studies,
     * special, examination and other. For example, for a paid user with recent studies, no special
     * courses, and examination and other courses, it yields five cards: schedule, major, recent,
     * examination, other.
     */
    fun setDataList(context: Context, bookHomeBean: BookHomeBean): MutableList<BookHomeModel>? {
        if (modelList == null)
            modelList = mutableListOf()
        modelList?.clear()
        val bookHomeModel = setBookHomeModel(bookHomeBean, BookHomeModel.SCHEDULECLASSTYPE)
        val scheduleClass = BookHomeModel.ScheduleClassBean()
        scheduleClass.child = currentChildren
        scheduleClass.childNum = childList?.size!!
        scheduleClass.family = bookHomeBean.family?.inventory
        scheduleClass.student = bookHomeBean.student?.inventory
        scheduleClass.inventoryUrl = bookHomeBean.student?.inventoryUrl
        // Left at the bean's default when the switch data is null.
        bookHomeBean.autoSchedClass?.let { scheduleClass.isAutoScheduleClass = it }
        bookHomeModel.scheduleClassBean = scheduleClass
        modelList?.add(bookHomeModel)

        val bookH2Model = setBookHomeModel(bookHomeBean, BookHomeModel.MAJORCOURSETYPE)
        val majorCourse = BookHomeModel.MajorCourseBean()
        // Only the first entry of majorList feeds the major course card.
        val majorCourseBean = bookHomeBean.allCourses?.majorList?.get(0)
        majorCourse.studiedCourses = majorCourseBean
        majorCourse.levelInfo = bookHomeBean.levelInfo
        bookH2Model.majorCourse = majorCourse
        modelList?.add(bookH2Model)

        // The recent studies card appears only when the list has entries, which can only happen
        // for paid users.
        if (bookHomeBean.recentStudiesList != null
                && bookHomeBean.recentStudiesList?.size != 0
        ) {
            val bookH3Model = setBookHomeModel(bookHomeBean, BookHomeModel.RECRNTSTUDIESTYPE)
            bookH3Model.recentStudiesList = bookHomeBean.recentStudiesList
            modelList?.add(bookH3Model)
        }
        if (bookHomeBean.allCourses != null) {
            if (bookHomeBean.allCourses?.specialTypeList != null &&
                    bookHomeBean.allCourses?.specialTypeList?.size != 0
            ) {
                val bookH4Model = setBookHomeModel(bookHomeBean, BookHomeModel.COURSESTYPE)
                val coursesListBean = BookHomeModel.CoursesListBean()
                coursesListBean.title = context.getString(R.string.book_courses_title_special)
                // Only the special card sets a cardType; the examination and other cards leave it
                // at its default.
                coursesListBean.cardType = "SPECIAL"
                coursesListBean.coursesList = bookHomeBean.allCourses?.specialTypeList
                bookH4Model.coursesListBean = coursesListBean
                modelList?.add(bookH4Model)
            }
            if (bookHomeBean.allCourses?.examinationList != null
                    && bookHomeBean.allCourses?.examinationList?.size != 0
            ) {
                val bookH5Model = setBookHomeModel(bookHomeBean, BookHomeModel.COURSESTYPE)
                val coursesListBean = BookHomeModel.CoursesListBean()
                coursesListBean.title =
                    context.getString(R.string.book_courses_title_examination)
                coursesListBean.coursesList = bookHomeBean.allCourses?.examinationList
                bookH5Model.coursesListBean = coursesListBean
                modelList?.add(bookH5Model)
            }
            // The "other" card also requires a paid user, so unpaid users never see it.
            if (bookHomeBean.allCourses?.otherList != null
                    && bookHomeBean.allCourses?.otherList?.size != 0 && isRealPaidUser
            ) {
                val bookH6Model = setBookHomeModel(bookHomeBean, BookHomeModel.COURSESTYPE)
                val coursesListBean = BookHomeModel.CoursesListBean()
                coursesListBean.title = context.getString(R.string.book_courses_title_other)
                coursesListBean.coursesList = bookHomeBean.allCourses?.otherList
                bookH6Model.coursesListBean = coursesListBean
                modelList?.add(bookH6Model)
            }
        }
        // Returns the shared field, so the result is replaced on the next load.
        return modelList
    }

    /**
     * Creates a card of the given view type and copies into it the fields every card shares: grade
     * source, user category, class teacher and the paid and grade flags.
     */
    private fun setBookHomeModel(bookHomeBean: BookHomeBean, viewType: Int): BookHomeModel {
        val bookHomeModel = BookHomeModel()
        bookHomeModel.gradeSource = currentChildren.gradeSource
        bookHomeModel.viewType = viewType
        bookHomeModel.userCategory = bookHomeBean.userCategory!!
        bookHomeModel.classTeacherInfo = bookHomeBean.classTeacherInfo
        bookHomeModel.setUserCategory(isRealPaidUser)
        // Passes whether the selected student has a non-empty grade source.
        bookHomeModel.setGradeSource(!TextUtils.isEmpty(currentChildren.gradeSource))
        return bookHomeModel
    }

    /**
     * Cancels the Retrofit calls and disposes all Rx subscriptions started by this presenter.
     */
    override fun cancelRequest() {
        super.cancelRequest()
        // A disposed CompositeDisposable disposes anything added later at once, so getBookData
        // subscriptions made after this are cancelled immediately.
        allDisposable.dispose()
        cancelCall(childListCall)
        cancelCall(autoSwitchCall)
        cancelCall(cardDetailCall)
        cancelCall(teacherInfoCall)
    }
}
