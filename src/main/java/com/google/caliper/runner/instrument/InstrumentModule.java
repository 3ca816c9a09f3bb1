/*
 * Turns the instrument names on the command line into instrument objects, then into the benchmark
 * methods they measure. Built-in instruments enter a Dagger map keyed by their class.
 * provideInstruments finds each named instrument's configured class in that map, gets a new
 * instance and injects its name and options. It keeps the instance only if it supports every VM
 * type of the run. provideInstrumentedMethods then pairs the kept instruments with the benchmark
 * class's methods, filtered by -b.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.core.BenchmarkClassModel.MethodModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.runner.RunScoped;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InstrumentConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.config.SupportsVmType;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.util.InvalidCommandException;
import com.google.caliper.util.ShortDuration;
import com.google.caliper.util.Stderr;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

import java.io.PrintWriter;
import java.util.Map;

import javax.inject.Provider;

/** Provides the instruments that the command line names, and the methods they measure. */
@Module
public abstract class InstrumentModule {
  private InstrumentModule() {}

  @Provides
  @IntoMap
  @InstrumentClassKey(RuntimeInstrument.class)
  static Instrument provideRuntimeInstrument(
      @NanoTimeGranularity ShortDuration nanoTimeGranularity) {
    return new RuntimeInstrument(nanoTimeGranularity);
  }

  @Provides
  @IntoMap
  @InstrumentClassKey(ArbitraryMeasurementInstrument.class)
  static Instrument provideArbitraryMeasurementInstrument() {
    return new ArbitraryMeasurementInstrument();
  }

  /**
   * Creates each instrument named with {@code -i} from its configuration, leaving out, with a
   * warning, those that do not support the VM type of every target.
   */
  @Provides
  @RunScoped
  static ImmutableSet<Instrument> provideInstruments(
      CaliperOptions options,
      CaliperConfig config,
      Map<Class<? extends Instrument>, Provider<Instrument>> availableInstruments,
      ImmutableSet<VmType> vmTypes,
      @Stderr PrintWriter stderr)
      throws InvalidCommandException {
    ImmutableSet.Builder<Instrument> instruments = ImmutableSet.builder();
    for (String instrumentName : options.instrumentNames()) {
      // A name must be configured as instrument.NAME.*; an unknown name stops the whole run rather
      // than being skipped.
      if (!config.getConfiguredInstruments().contains(instrumentName)) {
        throw new InvalidCommandException("Unknown instrument: %s", instrumentName);
      }
      InstrumentConfig instrumentConfig = config.getInstrumentConfig(instrumentName);
      Provider<Instrument> provider = null;
      // Matching uses the fully qualified class name from instrument.NAME.class, so a configured
      // class that is no key of the map leaves provider null and ends in the error below.
      for (Map.Entry<Class<? extends Instrument>, Provider<Instrument>> entry
          : availableInstruments.entrySet()) {
        if (entry.getKey().getName().equals(instrumentConfig.className())) {
          provider = entry.getValue();
        }
      }
      if (provider == null) {
        throw new InvalidConfigurationException("Not an instrument: instrument.%s.class=%s",
            instrumentName, instrumentConfig.className());
      }
      // provider.get() gives the instance whose fields the per-instrument component then fills, so
      // the configured name and options reach exactly this instance.
      Instrument instrument = provider.get();
      DaggerInstrumentComponent.builder()
          .instrumentInjectorModule(new InstrumentInjectorModule(instrumentConfig, instrumentName))
          .build()
          .injectInstrument(instrument);
      ImmutableSet<VmType> supported = ImmutableSet.copyOf(
          instrument.getClass().getAnnotation(SupportsVmType.class).value());
      // Example: with target VM types {JVM, ANDROID} and an instrument supporting only JVM, the
      // warning names [ANDROID] and the instrument is dropped.
      if (supported.containsAll(vmTypes)) {
        instruments.add(instrument);
      } else {
        stderr.format("Instrument %s is left out: it does not support the VM types %s%n",
            instrumentName, ImmutableSet.copyOf(Sets.difference(vmTypes, supported)));
      }
    }
    ImmutableSet<Instrument> result = instruments.build();
    // Dropping an instrument is only a warning while at least one is left; if all are dropped,
    // nothing could be measured, so the command fails.
    if (result.isEmpty()) {
      throw new InvalidCommandException("None of the instruments %s supports the VM types %s",
          options.instrumentNames(), vmTypes);
    }
    return result;
  }

  /** Pairs each instrument with each benchmark method that it measures and {@code -b} selects. */
  @Provides
  @RunScoped
  static ImmutableSet<Instrument.InstrumentedMethod> provideInstrumentedMethods(
      CaliperOptions options,
      BenchmarkClassModel benchmarkClass,
      ImmutableSet<Instrument> instruments)
      throws InvalidBenchmarkException {
    ImmutableSet.Builder<Instrument.InstrumentedMethod> instrumentedMethods =
        ImmutableSet.builder();
    for (Instrument instrument : instruments) {
      for (MethodModel method : benchmarkClass.methods()) {
        // An empty -b set means every method the instrument accepts; otherwise a method must be
        // both accepted and named. Example: -b foo over methods foo and bar yields foo once per
        // instrument.
        if (instrument.isBenchmarkMethod(method)
            && (options.benchmarkMethodNames().isEmpty()
                || options.benchmarkMethodNames().contains(method.name()))) {
          // Runs only for accepted, selected methods, so a signature check that throws here, as
          // RuntimeInstrument's does, never fires for methods that -b leaves out.
          instrumentedMethods.add(instrument.createInstrumentedMethod(method));
        }
      }
    }
    return instrumentedMethods.build();
  }
}
