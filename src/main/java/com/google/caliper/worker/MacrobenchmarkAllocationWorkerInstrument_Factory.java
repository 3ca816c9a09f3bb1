/*
 * Builds MacrobenchmarkAllocationWorkerInstrument objects for Dagger in two stages. get() first
 * calls the constructor with a benchmark object, a Method and an AllocationRecorder taken from
 * three providers, then fills the before-experiment and after-experiment method sets from two more
 * providers through WorkerInstrument_MembersInjector. create() only wraps the five providers.
 * newInstance() calls the constructor directly and injects no members, so a caller using it must
 * set both method sets itself.
 */
package com.google.caliper.worker;

import com.google.caliper.worker.instrument.WorkerInstrument_MembersInjector;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;

import java.lang.reflect.Method;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MacrobenchmarkAllocationWorkerInstrument_Factory
    implements Factory<MacrobenchmarkAllocationWorkerInstrument> {
  // Each of the five providers is read exactly once per get() call, so every instance gets
  // whatever values the providers return at that moment.
  private final Provider<Object> benchmarkProvider;

  private final Provider<Method> methodProvider;

  private final Provider<AllocationRecorder> recorderProvider;

  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public MacrobenchmarkAllocationWorkerInstrument_Factory(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<AllocationRecorder> recorderProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.benchmarkProvider = benchmarkProvider;
    this.methodProvider = methodProvider;
    this.recorderProvider = recorderProvider;
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  @Override
  public MacrobenchmarkAllocationWorkerInstrument get() {
    // Java evaluates constructor arguments left to right, so the benchmark, method and recorder
    // providers are queried in that order.
    MacrobenchmarkAllocationWorkerInstrument instance =
        new MacrobenchmarkAllocationWorkerInstrument(
            benchmarkProvider.get(), methodProvider.get(), recorderProvider.get());
    // Injection has to follow construction because it works on an existing instance; the before
    // set is written ahead of the after set.
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
    return instance;
  }

  public static MacrobenchmarkAllocationWorkerInstrument_Factory create(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<AllocationRecorder> recorderProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new MacrobenchmarkAllocationWorkerInstrument_Factory(
        benchmarkProvider,
        methodProvider,
        recorderProvider,
        beforeExperimentMethodsProvider,
        afterExperimentMethodsProvider);
  }

  public static MacrobenchmarkAllocationWorkerInstrument newInstance(
      Object benchmark, Method method, Object recorder) {
    // The recorder arrives typed as Object and is cast here, so an argument of any other type
    // fails with ClassCastException before the constructor runs.
    return new MacrobenchmarkAllocationWorkerInstrument(
        benchmark, method, (AllocationRecorder) recorder);
  }
}
