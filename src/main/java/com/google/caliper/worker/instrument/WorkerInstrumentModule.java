/*
 * Builds, for each experiment, the objects a worker needs to measure one benchmark method. It
 * copies the instrument type, worker options and benchmark spec out of the ExperimentSpec,
 * resolves the benchmark method by reflection, and obtains the benchmark instance from
 * BenchmarkCreator. The @Binds @IntoMap entries map each of the six InstrumentType values to a
 * Provider of its WorkerInstrument. provideWorkerInstrument then picks the entry for the spec's
 * type.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.bridge.ExperimentSpec;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.BenchmarkSpec;
import com.google.caliper.model.InstrumentType;
import com.google.caliper.worker.MacrobenchmarkAllocationWorkerInstrument;
import com.google.caliper.worker.MicrobenchmarkAllocationWorkerInstrument;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableSortedMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Provider;

/**
 * The bindings of an experiment's {@link WorkerInstrumentComponent}: what the experiment spec
 * names, the benchmark instance, and the worker instrument of each {@link InstrumentType}.
 */
@Module
public abstract class WorkerInstrumentModule {
  /**
   * Only the static providers and abstract bindings are used, so the module is never instantiated.
   */
  private WorkerInstrumentModule() {}

  @Provides
  static InstrumentType provideInstrumentType(ExperimentSpec experiment) {
    return experiment.instrumentType();
  }

  @Provides
  static Map<String, String> provideWorkerInstrumentOptions(ExperimentSpec experiment) {
    return experiment.workerInstrumentOptions();
  }

  @Provides
  static BenchmarkSpec provideBenchmarkSpec(ExperimentSpec experiment) {
    return experiment.benchmarkSpec();
  }

  @Provides
  static ImmutableSortedMap<String, String> provideUserParameters(BenchmarkSpec spec) {
    return spec.parameters();
  }

  /** The benchmark method, with the parameter types that the experiment's instrument calls. */
  @Provides
  static Method provideBenchmarkMethod(
      ExperimentSpec experiment, BenchmarkSpec benchmarkSpec, Class<?> benchmarkClass) {
    // The instrument type decides the signature searched for. ALLOCATION_MICRO gives {int.class},
    // so a method like array(int reps) is found. RUNTIME_MACRO, ARBITRARY_MEASUREMENT and
    // ALLOCATION_MACRO fall to the default and need a method with no parameters.
    Class<?>[] parameterTypes =
        switch (experiment.instrumentType()) {
          case RUNTIME_MICRO, ALLOCATION_MICRO -> new Class<?>[] {int.class};
          case RUNTIME_PICO -> new Class<?>[] {long.class};
          default -> new Class<?>[0];
        };
    try {
      // getDeclaredMethod needs an exact match of name and parameter types. It sees non-public
      // methods declared by benchmarkClass itself, but no inherited ones.
      Method method = benchmarkClass.getDeclaredMethod(benchmarkSpec.methodName(), parameterTypes);
      // Needed so package-private or private benchmark methods can be invoked reflectively.
      method.setAccessible(true);
      return method;
    } catch (NoSuchMethodException e) {
      // A method with the right name but other parameters also ends here, for example micro(long)
      // when the experiment is RUNTIME_MICRO.
      throw new InvalidBenchmarkException(
          "Class '%s' has no benchmark method %s for the %s instrument",
          benchmarkClass.getName(), benchmarkSpec.methodName(), experiment.instrumentType());
    }
  }

  @Provides
  static String provideBenchmarkMethodName(Method benchmarkMethod) {
    // Equals benchmarkSpec.methodName(), since the lookup above matched that exact name.
    return benchmarkMethod.getName();
  }

  @Provides
  static Object provideBenchmarkInstance(BenchmarkCreator creator) {
    return creator.createBenchmarkInstance();
  }

  @Provides
  static Ticker provideTicker() {
    // Guava's system ticker reads System.nanoTime.
    return Ticker.systemTicker();
  }

  @Provides
  static WorkerInstrument provideWorkerInstrument(
      InstrumentType instrumentType,
      Map<InstrumentType, Provider<WorkerInstrument>> availableWorkerInstruments) {
    // The map holds Providers, so get() constructs only the instrument chosen for this experiment.
    return availableWorkerInstruments.get(instrumentType).get();
  }

  @Binds
  @IntoMap
  @InstrumentTypeKey(InstrumentType.RUNTIME_MICRO)
  abstract WorkerInstrument bindRuntimeMicro(RuntimeWorkerInstrument.Micro instrument);

  @Binds
  @IntoMap
  @InstrumentTypeKey(InstrumentType.RUNTIME_PICO)
  abstract WorkerInstrument bindRuntimePico(RuntimeWorkerInstrument.Pico instrument);

  @Binds
  @IntoMap
  @InstrumentTypeKey(InstrumentType.RUNTIME_MACRO)
  abstract WorkerInstrument bindRuntimeMacro(MacrobenchmarkWorkerInstrument instrument);

  @Binds
  @IntoMap
  @InstrumentTypeKey(InstrumentType.ARBITRARY_MEASUREMENT)
  abstract WorkerInstrument bindArbitraryMeasurement(
      ArbitraryMeasurementWorkerInstrument instrument);

  @Binds
  @IntoMap
  @InstrumentTypeKey(InstrumentType.ALLOCATION_MICRO)
  abstract WorkerInstrument bindAllocationMicro(
      MicrobenchmarkAllocationWorkerInstrument instrument);

  @Binds
  @IntoMap
  @InstrumentTypeKey(InstrumentType.ALLOCATION_MACRO)
  abstract WorkerInstrument bindAllocationMacro(
      MacrobenchmarkAllocationWorkerInstrument instrument);
}
