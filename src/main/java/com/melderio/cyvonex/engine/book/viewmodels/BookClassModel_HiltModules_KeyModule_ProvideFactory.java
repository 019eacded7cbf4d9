/*
 * Exposes KeyModule.provide() as a provider of the BookClassModel key string. create() hands back
 * one shared instance held in InstanceHolder, which is made when that holder class is first used.
 * provide() passes the result through checkNotNullFromProvides, which throws if the module ever
 * returns null.
 */
package com.melderio.cyvonex.engine.book.viewmodels;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BookClassModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static BookClassModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BookClassModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final BookClassModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookClassModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
