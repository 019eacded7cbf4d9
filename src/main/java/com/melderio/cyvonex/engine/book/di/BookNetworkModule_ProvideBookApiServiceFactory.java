/*
 * Dagger factory for the BookService binding. get() takes a Context from its provider and passes
 * it, with the held BookNetworkModule, to the static provideBookApiService. That method calls the
 * module's own provideBookApiService. The result goes through checkNotNullFromProvides, so a null
 * return from the module fails right here instead of being injected. create builds the factory
 * from a module and a context provider.
 */
package com.melderio.cyvonex.engine.book.di;

import android.content.Context;

import javax.inject.Provider;

import com.melderio.cyvonex.engine.book.services.BookService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BookNetworkModule_ProvideBookApiServiceFactory implements Provider {
  private final BookNetworkModule module;

  private final Provider<Context> contextProvider;

  public BookNetworkModule_ProvideBookApiServiceFactory(BookNetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BookService get() {
    return provideBookApiService(module, contextProvider.get());
  }

  public static BookNetworkModule_ProvideBookApiServiceFactory create(BookNetworkModule module,
      Provider<Context> contextProvider) {
    return new BookNetworkModule_ProvideBookApiServiceFactory(module, contextProvider);
  }

  public static BookService provideBookApiService(BookNetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookApiService(context));
  }
}
