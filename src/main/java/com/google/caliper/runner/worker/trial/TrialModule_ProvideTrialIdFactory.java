/*
 * Dagger Factory for the trial id UUID. It needs no inputs, so create() always returns the one
 * shared INSTANCE.
 */
package com.google.caliper.runner.worker.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialModule_ProvideTrialIdFactory implements Factory<UUID> {
  private static final TrialModule_ProvideTrialIdFactory INSTANCE =
      new TrialModule_ProvideTrialIdFactory();

  @Override
  public UUID get() {
    // Nothing is cached, so every get() invokes TrialModule.provideTrialId again.
    return provideTrialId();
  }

  public static TrialModule_ProvideTrialIdFactory create() {
    return INSTANCE;
  }

  public static UUID provideTrialId() {
    return Preconditions.checkNotNull(
        TrialModule.provideTrialId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
