/*
 * Supplies the runtime Instrument, built by InstrumentModule.provideRuntimeInstrument from the
 * nanoTime granularity that get() fetches from its provider on every call. A null instrument is
 * rejected with a NullPointerException.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.util.ShortDuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InstrumentModule_ProvideRuntimeInstrumentFactory implements Factory<Instrument> {
  // Source of the nanoTime granularity as a ShortDuration. It is read once per get(), not when the
  // factory is constructed.
  private final Provider<ShortDuration> nanoTimeGranularityProvider;

  public InstrumentModule_ProvideRuntimeInstrumentFactory(
      Provider<ShortDuration> nanoTimeGranularityProvider) {
    this.nanoTimeGranularityProvider = nanoTimeGranularityProvider;
  }

  @Override
  public Instrument get() {
    return provideRuntimeInstrument(nanoTimeGranularityProvider.get());
  }

  public static InstrumentModule_ProvideRuntimeInstrumentFactory create(
      Provider<ShortDuration> nanoTimeGranularityProvider) {
    return new InstrumentModule_ProvideRuntimeInstrumentFactory(nanoTimeGranularityProvider);
  }

  // Usable without providers when the granularity is already known. Only the returned instrument
  // is null-checked.
  public static Instrument provideRuntimeInstrument(ShortDuration nanoTimeGranularity) {
    return Preconditions.checkNotNull(InstrumentModule.provideRuntimeInstrument(nanoTimeGranularity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
