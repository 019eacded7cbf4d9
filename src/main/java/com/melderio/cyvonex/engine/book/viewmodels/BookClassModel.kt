/*
 * Each load launches a coroutine that collects a repository flow. It posts a success to children
 * or subjects, and any failure's message to error, which the screen observes.
 */
package com.melderio.cyvonex.engine.book.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melderio.cyvonex.engine.book.data.BookRepository
import com.melderio.cyvonex.engine.book.data.ChildRepository
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import com.melderio.cyvonex.engine.book.data.bean.CourseSubjectBean
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Children and course subjects of the family, loaded through the repositories. */
@HiltViewModel
class BookClassModel @Inject constructor(
    private val bookRepository: BookRepository,
    private val childRepository: ChildRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * SupervisorJob keeps one failed load from cancelling the other. Main lets the collectors set
     * LiveData values directly, since DefaultBookRepository moves its network work to IO itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val children = MutableLiveData<List<ChildListBean.Student>>()
    val subjects = MutableLiveData<CourseSubjectBean>()
    val error = MutableLiveData<String>()

    fun loadChildren() = scope.launch {
        // Null data or a null list yields an empty list, so a successful load never posts null.
        childRepository.getChildList().collect { result ->
            result.onSuccess { children.value = it.data?.studentList ?: emptyList() }
                .onFailure { error.value = it.message }
        }
    }

    fun loadSubjects() = scope.launch {
        bookRepository.getCourseSubjectList().collect { result ->
            result.onSuccess { subjects.value = it }.onFailure { error.value = it.message }
        }
    }

    /**
     * Cancelling the scope stops any running load, so no value is posted after the ViewModel is
     * cleared.
     */
    override fun onCleared() = scope.cancel()
}
