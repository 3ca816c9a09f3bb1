/*
 * Supplies the instrument name from an InstrumentInjectorModule, asking the module again on every
 * get call. A null name from the module throws a NullPointerException at once, so injected names
 * are never null.
 */
package com.google.caliper.runner.instrument;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstrumentInjectorModule_ProvideInstrumentNameFactory implements Factory<String> {
  private final InstrumentInjectorModule module;

  public InstrumentInjectorModule_ProvideInstrumentNameFactory(InstrumentInjectorModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstrumentName(module);
  }

  public static InstrumentInjectorModule_ProvideInstrumentNameFactory create(
      InstrumentInjectorModule module) {
    return new InstrumentInjectorModule_ProvideInstrumentNameFactory(module);
  }

  /**
   * Static entry point that the component calls without creating a factory instance.
   */
  public static String provideInstrumentName(InstrumentInjectorModule instance) {
    return Preconditions.checkNotNull(instance.provideInstrumentName(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
