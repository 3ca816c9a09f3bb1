/*
 * Hands one instrument's configuration and name to the component that injects an instrument after
 * creation. InstrumentModule makes one such module for each instrument named with -i, so every
 * instrument gets its own name and options.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.runner.config.InstrumentConfig;
import com.google.common.collect.ImmutableMap;

import dagger.Module;
import dagger.Provides;

/** Provides the name and the configured options of one instrument. */
@Module
final class InstrumentInjectorModule {
  private final InstrumentConfig instrumentConfig;
  private final String instrumentName;

  InstrumentInjectorModule(InstrumentConfig instrumentConfig, String instrumentName) {
    this.instrumentConfig = instrumentConfig;
    this.instrumentName = instrumentName;
  }

  @Provides
  InstrumentConfig provideInstrumentConfig() {
    return instrumentConfig;
  }

  /**
   * Static, so the options come through the InstrumentConfig binding above rather than from the
   * field.
   */
  @Provides
  @InstrumentOptions
  static ImmutableMap<String, String> provideInstrumentOptions(InstrumentConfig config) {
    return config.options();
  }

  @Provides
  @InstrumentName
  String provideInstrumentName() {
    return instrumentName;
  }
}
