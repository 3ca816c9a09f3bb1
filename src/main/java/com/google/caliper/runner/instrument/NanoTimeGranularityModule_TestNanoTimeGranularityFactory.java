/*
 * Supplies a ShortDuration nanoTime granularity from
 * NanoTimeGranularityModule.testNanoTimeGranularity. It has no dependencies and null-checks the
 * result.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.util.ShortDuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NanoTimeGranularityModule_TestNanoTimeGranularityFactory implements Factory<ShortDuration> {
  // The factory holds no state, so create() always returns this single shared instance. Each get()
  // still calls through to the module.
  private static final NanoTimeGranularityModule_TestNanoTimeGranularityFactory INSTANCE = new NanoTimeGranularityModule_TestNanoTimeGranularityFactory();

  @Override
  public ShortDuration get() {
    return testNanoTimeGranularity();
  }

  public static NanoTimeGranularityModule_TestNanoTimeGranularityFactory create() {
    return INSTANCE;
  }

  public static ShortDuration testNanoTimeGranularity() {
    return Preconditions.checkNotNull(NanoTimeGranularityModule.testNanoTimeGranularity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
