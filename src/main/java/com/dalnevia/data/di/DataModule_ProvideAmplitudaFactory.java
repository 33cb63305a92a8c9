/*
 * Supplies an Amplituda instance by passing the Context from its provider to
 * DataModule.provideAmplituda. get() repeats both calls each time, and a null result from the
 * module raises NullPointerException. The static provideAmplituda lets a caller pass a Context it
 * already holds, without creating this factory.
 */
package com.dalnevia.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import linc.com.amplituda.Amplituda;

public final class DataModule_ProvideAmplitudaFactory implements Factory<Amplituda> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideAmplitudaFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Amplituda get() {
    return provideAmplituda(module, contextProvider.get());
  }

  public static DataModule_ProvideAmplitudaFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideAmplitudaFactory(module, contextProvider);
  }

  public static Amplituda provideAmplituda(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAmplituda(context));
  }
}
