/*
 * The repository interfaces wrap each data-source Result in a one-value Flow.
 * DefaultBookRepository's flowOn(Dispatchers.IO) runs the network call off the collector's thread,
 * while the collector, such as BookClassModel on Main, stays on its own dispatcher.
 */
package com.melderio.cyvonex.engine.book.data

import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import com.melderio.cyvonex.engine.book.data.bean.CourseSubjectBean
import com.melderio.cyvonex.engine.book.data.source.BookDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

interface BookRepository {
    suspend fun getCourseSubjectList(): Flow<Result<CourseSubjectBean>>
}

interface ChildRepository {
    suspend fun getChildList(): Flow<Result<ChildListBean>>
}

class DefaultBookRepository @Inject constructor(
    private val bookRemoteDataSource: BookDataSource,
) : BookRepository {
    override suspend fun getCourseSubjectList(): Flow<Result<CourseSubjectBean>> = flow {
        // Emits exactly one Result per collection, and every new collection calls the data source
        // again.
        emit(bookRemoteDataSource.getCourseSubjectList())
    }.flowOn(Dispatchers.IO)
}
