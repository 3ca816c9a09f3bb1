/*
 * Supplies the arbitrary-measurement Instrument with no dependencies. It delegates to
 * InstrumentModule and fails fast if that returns null.
 */
package com.google.caliper.runner.instrument;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InstrumentModule_ProvideArbitraryMeasurementInstrumentFactory implements Factory<Instrument> {
  // The factory holds no providers, so one shared instance suffices and create() always returns
  // it. Each get() still calls the module method again.
  private static final InstrumentModule_ProvideArbitraryMeasurementInstrumentFactory INSTANCE = new InstrumentModule_ProvideArbitraryMeasurementInstrumentFactory();

  @Override
  public Instrument get() {
    return provideArbitraryMeasurementInstrument();
  }

  public static InstrumentModule_ProvideArbitraryMeasurementInstrumentFactory create() {
    return INSTANCE;
  }

  public static Instrument provideArbitraryMeasurementInstrument() {
    return Preconditions.checkNotNull(InstrumentModule.provideArbitraryMeasurementInstrument(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
