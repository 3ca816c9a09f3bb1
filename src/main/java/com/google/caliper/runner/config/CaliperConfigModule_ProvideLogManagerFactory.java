/*
 * Supplies the LogManager from CaliperConfigModule.provideLogManager and throws a
 * NullPointerException if that returns null. The factory holds no state, so create always hands
 * back the one shared INSTANCE.
 */
package com.google.caliper.runner.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.logging.LogManager;

public final class CaliperConfigModule_ProvideLogManagerFactory
    implements Factory<LogManager> {
  private static final CaliperConfigModule_ProvideLogManagerFactory INSTANCE =
      new CaliperConfigModule_ProvideLogManagerFactory();

  @Override
  public LogManager get() {
    return provideLogManager();
  }

  public static CaliperConfigModule_ProvideLogManagerFactory create() {
    return INSTANCE;
  }

  public static LogManager provideLogManager() {
    return Preconditions.checkNotNull(CaliperConfigModule.provideLogManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
