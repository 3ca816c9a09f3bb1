/*
 * Supplies the Instant that the runner module provides; it needs no inputs, so one shared
 * stateless instance serves every caller.
 */
package com.google.caliper.runner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.joda.time.Instant;

public final class CaliperRunnerModule_ProvideInstantFactory implements Factory<Instant> {
  private static final CaliperRunnerModule_ProvideInstantFactory INSTANCE =
      new CaliperRunnerModule_ProvideInstantFactory();

  @Override
  public Instant get() {
    return provideInstant();
  }

  /**
   * Always returns the same INSTANCE because the factory has no dependencies to capture.
   */
  public static CaliperRunnerModule_ProvideInstantFactory create() {
    return INSTANCE;
  }

  public static Instant provideInstant() {
    return Preconditions.checkNotNull(
        CaliperRunnerModule.provideInstant(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
