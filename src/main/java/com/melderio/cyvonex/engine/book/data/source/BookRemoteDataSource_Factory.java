/*
 * Dagger factory for BookRemoteDataSource. Each get() call takes a BookService from the injected
 * provider and builds a new data source from it. create wraps a provider in this factory, and
 * newInstance builds a data source directly from a given service.
 */
package com.melderio.cyvonex.engine.book.data.source;

import javax.inject.Provider;

import com.melderio.cyvonex.engine.book.services.BookService;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class BookRemoteDataSource_Factory implements Provider {
  private final Provider<BookService> serviceProvider;

  public BookRemoteDataSource_Factory(Provider<BookService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BookRemoteDataSource get() {
    return newInstance(serviceProvider.get());
  }

  public static BookRemoteDataSource_Factory create(Provider<BookService> serviceProvider) {
    return new BookRemoteDataSource_Factory(serviceProvider);
  }

  public static BookRemoteDataSource newInstance(BookService service) {
    return new BookRemoteDataSource(service);
  }
}
