/*
 * Assembles the Run record from three inputs, a UUID, the parsed options and a start Instant, all
 * passed to CaliperRunnerModule.provideRun. The providers are kept as fields so each get draws its
 * values from the object graph at call time.
 */
package com.google.caliper.runner;

import com.google.caliper.model.Run;
import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;

import javax.inject.Provider;

import org.joda.time.Instant;

public final class CaliperRunnerModule_ProvideRunFactory implements Factory<Run> {
  private final Provider<UUID> uuidProvider;
  private final Provider<CaliperOptions> caliperOptionsProvider;
  private final Provider<Instant> startTimeProvider;

  public CaliperRunnerModule_ProvideRunFactory(
      Provider<UUID> uuidProvider,
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<Instant> startTimeProvider) {
    this.uuidProvider = uuidProvider;
    this.caliperOptionsProvider = caliperOptionsProvider;
    this.startTimeProvider = startTimeProvider;
  }

  @Override
  public Run get() {
    // Arguments are pulled in parameter order, uuid, then options, then start time; each provider
    // is invoked once per get.
    return provideRun(uuidProvider.get(), caliperOptionsProvider.get(), startTimeProvider.get());
  }

  public static CaliperRunnerModule_ProvideRunFactory create(
      Provider<UUID> uuidProvider,
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<Instant> startTimeProvider) {
    return new CaliperRunnerModule_ProvideRunFactory(
        uuidProvider, caliperOptionsProvider, startTimeProvider);
  }

  public static Run provideRun(UUID uuid, CaliperOptions caliperOptions, Instant startTime) {
    // A null Run from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNull(
        CaliperRunnerModule.provideRun(uuid, caliperOptions, startTime),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
