/*
 * Registers BookClassModel for Hilt's view-model lookup. BindsModule puts the model into the
 * ViewModel map, keyed by its fully qualified class name. KeyModule adds that same name to the key
 * set. Both strings must match the class name exactly, or the lookup would not pair the key with
 * the binding.
 */
package com.melderio.cyvonex.engine.book.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * Its private constructor means the class is only a holder for the two nested modules and is never
 * created itself.
 */
@OriginatingElement(
    topLevelClass = BookClassModel.class
)
public final class BookClassModel_HiltModules {
  private BookClassModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.melderio.cyvonex.engine.book.viewmodels.BookClassModel")
    public abstract ViewModel binds(BookClassModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melderio.cyvonex.engine.book.viewmodels.BookClassModel";
    }
  }
}
