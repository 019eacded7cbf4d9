/*
 * Dagger factory for ChildRemoteDataSource. Each get() call pulls a ChildService from the held
 * provider and passes it to newInstance, which constructs a new data source around it. The static
 * create method is the way to obtain the factory from a provider.
 */
package com.melderio.cyvonex.engine.book.data.source;

import javax.inject.Provider;

import com.melderio.cyvonex.engine.book.services.ChildService;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class ChildRemoteDataSource_Factory implements Provider {
  private final Provider<ChildService> childServiceProvider;

  public ChildRemoteDataSource_Factory(Provider<ChildService> childServiceProvider) {
    this.childServiceProvider = childServiceProvider;
  }

  @Override
  public ChildRemoteDataSource get() {
    return newInstance(childServiceProvider.get());
  }

  public static ChildRemoteDataSource_Factory create(
      Provider<ChildService> childServiceProvider) {
    return new ChildRemoteDataSource_Factory(childServiceProvider);
  }

  public static ChildRemoteDataSource newInstance(ChildService childService) {
    return new ChildRemoteDataSource(childService);
  }
}
