/*
 * Supplies the name string from KeyModule as a Factory. get() and the static provide() both return
 * it after checkNotNullFromProvides, which throws if the module returns null.
 */
package com.dalnevia.presentation.library;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LibraryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LibraryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class is first loaded when create() touches it, giving one shared factory without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final LibraryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LibraryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
