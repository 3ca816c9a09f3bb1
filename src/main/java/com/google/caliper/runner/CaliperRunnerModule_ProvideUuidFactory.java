/*
 * Supplies a UUID from CaliperRunnerModule.provideUuid, which takes no inputs; the Run factory
 * consumes a UUID provider of this type.
 */
package com.google.caliper.runner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;

public final class CaliperRunnerModule_ProvideUuidFactory implements Factory<UUID> {
  private static final CaliperRunnerModule_ProvideUuidFactory INSTANCE =
      new CaliperRunnerModule_ProvideUuidFactory();

  @Override
  public UUID get() {
    return provideUuid();
  }

  public static CaliperRunnerModule_ProvideUuidFactory create() {
    // With no dependencies, create hands back the single shared INSTANCE.
    return INSTANCE;
  }

  public static UUID provideUuid() {
    return Preconditions.checkNotNull(
        CaliperRunnerModule.provideUuid(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
