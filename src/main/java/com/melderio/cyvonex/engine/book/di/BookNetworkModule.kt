/*
 * Hilt provides BookService and ChildService to the data sources, each created through RequestUtil
 * for the common host.
 */
package com.melderio.cyvonex.engine.book.di

import android.content.Context
import com.melderio.cyvonex.engine.book.services.BookService
import com.melderio.cyvonex.engine.book.services.ChildService
import com.melderio.cyvonex.engine.network.NetworkConfig
import com.melderio.cyvonex.engine.network.utils.RequestUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** The book's suspend Retrofit services, on the common host. */
@Module
@InstallIn(SingletonComponent::class)
class BookNetworkModule {
    /**
     * There is no scope annotation, so Hilt calls this for every injection and each injection
     * point gets its own service object.
     */
    @Provides
    fun provideBookApiService(@ApplicationContext context: Context): BookService =
        RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(BookService::class.java)

    @Provides
    fun provideChildApiService(@ApplicationContext context: Context): ChildService =
        RequestUtil.getInstance(NetworkConfig.getCommonHost()).create(ChildService::class.java)
}
