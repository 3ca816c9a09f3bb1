/*
 * Supplies the InstrumentConfig held by an InstrumentInjectorModule by calling the module's
 * provideInstrumentConfig on each get. The static provideInstrumentConfig lets callers skip the
 * factory object. Both paths throw a NullPointerException if the module returns null.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.runner.config.InstrumentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstrumentInjectorModule_ProvideInstrumentConfigFactory
    implements Factory<InstrumentConfig> {
  private final InstrumentInjectorModule module;

  public InstrumentInjectorModule_ProvideInstrumentConfigFactory(
      InstrumentInjectorModule module) {
    this.module = module;
  }

  @Override
  public InstrumentConfig get() {
    return provideInstrumentConfig(module);
  }

  public static InstrumentInjectorModule_ProvideInstrumentConfigFactory create(
      InstrumentInjectorModule module) {
    return new InstrumentInjectorModule_ProvideInstrumentConfigFactory(module);
  }

  /**
   * The component calls this directly when building instrument options, without creating a
   * factory.
   */
  public static InstrumentConfig provideInstrumentConfig(InstrumentInjectorModule instance) {
    return Preconditions.checkNotNull(instance.provideInstrumentConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
