/*
 * Dagger factory for the ChildService binding. get() asks the context provider for a Context and
 * passes it, with the stored BookNetworkModule, to the static provideChildApiService. That method
 * delegates to the module's method of the same name. checkNotNullFromProvides rejects a null
 * result from the module with an exception, so a ChildService is never injected as null.
 */
package com.melderio.cyvonex.engine.book.di;

import android.content.Context;

import javax.inject.Provider;

import com.melderio.cyvonex.engine.book.services.ChildService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BookNetworkModule_ProvideChildApiServiceFactory implements Provider {
  private final BookNetworkModule module;

  private final Provider<Context> contextProvider;

  public BookNetworkModule_ProvideChildApiServiceFactory(BookNetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChildService get() {
    return provideChildApiService(module, contextProvider.get());
  }

  public static BookNetworkModule_ProvideChildApiServiceFactory create(BookNetworkModule module,
      Provider<Context> contextProvider) {
    return new BookNetworkModule_ProvideChildApiServiceFactory(module, contextProvider);
  }

  public static ChildService provideChildApiService(BookNetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideChildApiService(context));
  }
}
