/*
 * Supplies the CacheService from CacheModule.provideCache and throws NullPointerException if that
 * method returns null. get() calls the module again every time, so any reuse comes from a wrapping
 * provider, such as the DoubleCheck used in DaggerDataComponent.
 */
package com.dalnevia.data.di;

import com.dalnevia.data.datasource.cache.CacheService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheModule_ProvideCacheFactory implements Factory<CacheService> {
  private final CacheModule module;

  public CacheModule_ProvideCacheFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public CacheService get() {
    return provideCache(module);
  }

  public static CacheModule_ProvideCacheFactory create(CacheModule module) {
    return new CacheModule_ProvideCacheFactory(module);
  }

  public static CacheService provideCache(CacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache());
  }
}
