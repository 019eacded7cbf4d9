/*
 * Each remote data source runs a Retrofit call through processCall and folds the answer into a
 * Result. Callers therefore see failures as values rather than as thrown exceptions.
 */
package com.melderio.cyvonex.engine.book.data.source

import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import com.melderio.cyvonex.engine.book.data.bean.CourseSubjectBean
import com.melderio.cyvonex.engine.book.services.BookService
import com.melderio.cyvonex.engine.book.services.ChildService
import com.melderio.cyvonex.engine.book.utils.processCall
import com.melderio.cyvonex.engine.network.utils.SignUtil
import java.util.TreeMap
import javax.inject.Inject

interface BookDataSource {
    suspend fun getCourseSubjectList(): Result<CourseSubjectBean>
}

interface ChildDataSource {
    suspend fun getChildList(): Result<ChildListBean>
}

/** processCall answers the body or an Exception; this turns that into a Result. */
@Suppress("UNCHECKED_CAST")
private fun <T> toResult(answer: Any?): Result<T> = when (answer) {
    is Exception -> Result.failure(answer)
    // A missing body also becomes a failure. Any other value is cast unchecked, so a wrong type
    // only surfaces where the value is used.
    null -> Result.failure(Exception("Empty body"))
    else -> Result.success(answer as T)
}

class BookRemoteDataSource @Inject constructor(private val service: BookService) : BookDataSource {
    override suspend fun getCourseSubjectList(): Result<CourseSubjectBean> =
        toResult(processCall { service.getCourseSubjectList() })
}

class ChildRemoteDataSource @Inject constructor(private val childService: ChildService) : ChildDataSource {
    override suspend fun getChildList(): Result<ChildListBean> {
        val timestamp = System.currentTimeMillis().toString()
        // The TreeMap keeps its keys sorted. The same timestamp goes into both the query and the
        // signed map, so the sign covers exactly what is sent.
        val params: MutableMap<String, String> = TreeMap()
        params["timestamp"] = timestamp
        return toResult(processCall { childService.getChildList(timestamp, SignUtil.makeSign(params, true)) })
    }
}
