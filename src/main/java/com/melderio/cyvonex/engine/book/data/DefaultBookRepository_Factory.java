/*
 * Dagger-generated provider that builds a DefaultBookRepository from a BookDataSource. get() asks
 * the injected provider for a data source on each call and passes it to newInstance, so whether
 * that source is shared depends on the provider's scope; create wraps a provider, and newInstance
 * builds a repository without Dagger.
 */
package com.melderio.cyvonex.engine.book.data;

import javax.inject.Provider;

import com.melderio.cyvonex.engine.book.data.source.BookDataSource;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DefaultBookRepository_Factory implements Provider<DefaultBookRepository> {
    private final Provider<BookDataSource> bookRemoteDataSourceProvider;

    public DefaultBookRepository_Factory(Provider<BookDataSource> bookRemoteDataSourceProvider) {
        this.bookRemoteDataSourceProvider = bookRemoteDataSourceProvider;
    }

    @Override
    public DefaultBookRepository get() {
        return newInstance(bookRemoteDataSourceProvider.get());
    }

    public static DefaultBookRepository_Factory create(
            Provider<BookDataSource> bookRemoteDataSourceProvider) {
        return new DefaultBookRepository_Factory(bookRemoteDataSourceProvider);
    }

    public static DefaultBookRepository newInstance(BookDataSource bookRemoteDataSource) {
        return new DefaultBookRepository(bookRemoteDataSource);
    }
}
