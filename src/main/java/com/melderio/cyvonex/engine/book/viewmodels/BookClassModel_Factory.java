/*
 * Creates BookClassModel instances from three providers for the book repository, the child
 * repository and a Context. get() asks each provider for a value on every call and passes the
 * three values to newInstance. The static create() only wraps the providers and builds nothing
 * until get() is called. newInstance lets a caller build the model directly from values it already
 * holds.
 */
package com.melderio.cyvonex.engine.book.viewmodels;

import android.content.Context;

import javax.inject.Provider;

import com.melderio.cyvonex.engine.book.data.BookRepository;
import com.melderio.cyvonex.engine.book.data.ChildRepository;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class BookClassModel_Factory implements Provider {
  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<ChildRepository> childRepositoryProvider;

  private final Provider<Context> contextProvider;

  public BookClassModel_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<ChildRepository> childRepositoryProvider, Provider<Context> contextProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.childRepositoryProvider = childRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BookClassModel get() {
    // Whether two calls share the same repositories depends on the providers passed in, since a
    // new BookClassModel is built on every call.
    return newInstance(bookRepositoryProvider.get(), childRepositoryProvider.get(), contextProvider.get());
  }

  public static BookClassModel_Factory create(
      Provider<BookRepository> bookRepositoryProvider,
      Provider<ChildRepository> childRepositoryProvider, Provider<Context> contextProvider) {
    return new BookClassModel_Factory(bookRepositoryProvider, childRepositoryProvider, contextProvider);
  }

  public static BookClassModel newInstance(BookRepository bookRepository,
      ChildRepository childRepository, Context context) {
    return new BookClassModel(bookRepository, childRepository, context);
  }
}
