/*
 * Provides the reflective Method to benchmark by resolving the experiment spec, the benchmark spec
 * and the benchmark class from their providers and passing all three to
 * WorkerInstrumentModule.provideBenchmarkMethod. Nothing is cached here: each get call resolves
 * the three providers again and repeats the lookup.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.bridge.ExperimentSpec;
import com.google.caliper.model.BenchmarkSpec;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.reflect.Method;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideBenchmarkMethodFactory implements Factory<Method> {
  private final Provider<ExperimentSpec> experimentProvider;

  private final Provider<BenchmarkSpec> benchmarkSpecProvider;

  private final Provider<Class<?>> benchmarkClassProvider;

  public WorkerInstrumentModule_ProvideBenchmarkMethodFactory(
      Provider<ExperimentSpec> experimentProvider, Provider<BenchmarkSpec> benchmarkSpecProvider,
      Provider<Class<?>> benchmarkClassProvider) {
    this.experimentProvider = experimentProvider;
    this.benchmarkSpecProvider = benchmarkSpecProvider;
    this.benchmarkClassProvider = benchmarkClassProvider;
  }

  @Override
  public Method get() {
    // Providers are resolved left to right in argument order: experiment, then benchmark spec,
    // then class; if one throws, the later ones are never resolved.
    return provideBenchmarkMethod(experimentProvider.get(), benchmarkSpecProvider.get(), benchmarkClassProvider.get());
  }

  public static WorkerInstrumentModule_ProvideBenchmarkMethodFactory create(
      Provider<ExperimentSpec> experimentProvider, Provider<BenchmarkSpec> benchmarkSpecProvider,
      Provider<Class<?>> benchmarkClassProvider) {
    return new WorkerInstrumentModule_ProvideBenchmarkMethodFactory(experimentProvider, benchmarkSpecProvider, benchmarkClassProvider);
  }

  public static Method provideBenchmarkMethod(ExperimentSpec experiment,
      BenchmarkSpec benchmarkSpec, Class<?> benchmarkClass) {
    // A null Method from the module is rejected here with a NullPointerException instead of being
    // returned to the caller.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideBenchmarkMethod(experiment, benchmarkSpec, benchmarkClass), "Cannot return null from a non-@Nullable @Provides method");
  }
}
