/*
 * Builds the set of instrumented methods for a benchmark run. On each get(), it pulls the Caliper
 * options, the benchmark class model and the already-selected instruments from their providers, in
 * that order. It passes them to InstrumentModule.provideInstrumentedMethods through the static
 * helper, and a null result becomes a NullPointerException.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InstrumentModule_ProvideInstrumentedMethodsFactory implements Factory<ImmutableSet<Instrument.InstrumentedMethod>> {
  private final Provider<CaliperOptions> optionsProvider;

  private final Provider<BenchmarkClassModel> benchmarkClassProvider;

  // The instruments set comes from its own provider, so the selection done by
  // InstrumentModule_ProvideInstrumentsFactory feeds this factory rather than being repeated here.
  private final Provider<ImmutableSet<Instrument>> instrumentsProvider;

  public InstrumentModule_ProvideInstrumentedMethodsFactory(
      Provider<CaliperOptions> optionsProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<ImmutableSet<Instrument>> instrumentsProvider) {
    this.optionsProvider = optionsProvider;
    this.benchmarkClassProvider = benchmarkClassProvider;
    this.instrumentsProvider = instrumentsProvider;
  }

  @Override
  public ImmutableSet<Instrument.InstrumentedMethod> get() {
    // Every provider is queried each time get() runs, and the factory caches nothing between
    // calls.
    return provideInstrumentedMethods(optionsProvider.get(), benchmarkClassProvider.get(), instrumentsProvider.get());
  }

  public static InstrumentModule_ProvideInstrumentedMethodsFactory create(
      Provider<CaliperOptions> optionsProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<ImmutableSet<Instrument>> instrumentsProvider) {
    return new InstrumentModule_ProvideInstrumentedMethodsFactory(optionsProvider, benchmarkClassProvider, instrumentsProvider);
  }

  // Callers can use this static form with concrete values and bypass the providers. An
  // InvalidBenchmarkException from the module method propagates to the caller, and only the
  // returned set is null-checked.
  public static ImmutableSet<Instrument.InstrumentedMethod> provideInstrumentedMethods(
      CaliperOptions options, BenchmarkClassModel benchmarkClass, ImmutableSet<Instrument> instruments) throws InvalidBenchmarkException {
    return Preconditions.checkNotNull(InstrumentModule.provideInstrumentedMethods(options, benchmarkClass, instruments), "Cannot return null from a non-@Nullable @Provides method");
  }
}
