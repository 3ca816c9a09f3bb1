/*
 * Selects the set of Instrument objects for a run. get() resolves five inputs: command-line
 * options, the Caliper configuration, a map from instrument class to a provider of that
 * instrument, the set of VM types, and a stderr PrintWriter. It forwards them to
 * InstrumentModule.provideInstruments through the static provideInstruments. The result is checked
 * for null, and an InvalidCommandException from the module propagates to the caller.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.util.InvalidCommandException;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.PrintWriter;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InstrumentModule_ProvideInstrumentsFactory implements Factory<ImmutableSet<Instrument>> {
  private final Provider<CaliperOptions> optionsProvider;

  private final Provider<CaliperConfig> configProvider;

  // Keys are Instrument subclasses and values are providers rather than instances. This lets the
  // module obtain only the instruments it picks by calling get() on those entries.
  private final Provider<Map<Class<? extends Instrument>, Provider<Instrument>>> availableInstrumentsProvider;

  private final Provider<ImmutableSet<VmType>> vmTypesProvider;

  private final Provider<PrintWriter> stderrProvider;

  public InstrumentModule_ProvideInstrumentsFactory(Provider<CaliperOptions> optionsProvider,
      Provider<CaliperConfig> configProvider,
      Provider<Map<Class<? extends Instrument>, Provider<Instrument>>> availableInstrumentsProvider,
      Provider<ImmutableSet<VmType>> vmTypesProvider, Provider<PrintWriter> stderrProvider) {
    this.optionsProvider = optionsProvider;
    this.configProvider = configProvider;
    this.availableInstrumentsProvider = availableInstrumentsProvider;
    this.vmTypesProvider = vmTypesProvider;
    this.stderrProvider = stderrProvider;
  }

  @Override
  public ImmutableSet<Instrument> get() {
    // The five providers are resolved in parameter order on every call, so nothing is cached
    // between calls.
    return provideInstruments(optionsProvider.get(), configProvider.get(), availableInstrumentsProvider.get(), vmTypesProvider.get(), stderrProvider.get());
  }

  public static InstrumentModule_ProvideInstrumentsFactory create(
      Provider<CaliperOptions> optionsProvider, Provider<CaliperConfig> configProvider,
      Provider<Map<Class<? extends Instrument>, Provider<Instrument>>> availableInstrumentsProvider,
      Provider<ImmutableSet<VmType>> vmTypesProvider, Provider<PrintWriter> stderrProvider) {
    return new InstrumentModule_ProvideInstrumentsFactory(optionsProvider, configProvider, availableInstrumentsProvider, vmTypesProvider, stderrProvider);
  }

  // The static form lets callers supply the five values directly. Null checking applies only to
  // the returned set, never to the arguments.
  public static ImmutableSet<Instrument> provideInstruments(CaliperOptions options,
      CaliperConfig config,
      Map<Class<? extends Instrument>, Provider<Instrument>> availableInstruments,
      ImmutableSet<VmType> vmTypes, PrintWriter stderr) throws InvalidCommandException {
    return Preconditions.checkNotNull(InstrumentModule.provideInstruments(options, config, availableInstruments, vmTypes, stderr), "Cannot return null from a non-@Nullable @Provides method");
  }
}
