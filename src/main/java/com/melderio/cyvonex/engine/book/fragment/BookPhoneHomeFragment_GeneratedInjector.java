/*
 * Hilt entry point installed in the fragment component, through which the dependencies of a
 * BookPhoneHomeFragment are injected.
 */
package com.melderio.cyvonex.engine.book.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = BookPhoneHomeFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BookPhoneHomeFragment_GeneratedInjector {
  void injectBookPhoneHomeFragment(BookPhoneHomeFragment bookPhoneHomeFragment);
}
