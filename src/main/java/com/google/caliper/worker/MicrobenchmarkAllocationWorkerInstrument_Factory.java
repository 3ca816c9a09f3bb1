/*
 * Builds MicrobenchmarkAllocationWorkerInstrument objects for Dagger in two stages. get() first
 * calls the constructor with a benchmark object, a Method, an AllocationRecorder and a Random
 * taken from four providers, then fills the before-experiment and after-experiment method sets
 * from two more providers through WorkerInstrument_MembersInjector. create() only wraps the six
 * providers. newInstance() calls the constructor directly and injects no members, so a caller
 * using it must set both method sets itself.
 */
package com.google.caliper.worker;

import com.google.caliper.worker.instrument.WorkerInstrument_MembersInjector;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;

import java.lang.reflect.Method;
import java.util.Random;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MicrobenchmarkAllocationWorkerInstrument_Factory
    implements Factory<MicrobenchmarkAllocationWorkerInstrument> {
  private final Provider<Object> benchmarkProvider;

  private final Provider<Method> methodProvider;

  private final Provider<AllocationRecorder> recorderProvider;

  // Supplies the Random passed as the fourth constructor argument, read once per get() call like
  // every other provider here.
  private final Provider<Random> randomProvider;

  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public MicrobenchmarkAllocationWorkerInstrument_Factory(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<AllocationRecorder> recorderProvider,
      Provider<Random> randomProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.benchmarkProvider = benchmarkProvider;
    this.methodProvider = methodProvider;
    this.recorderProvider = recorderProvider;
    this.randomProvider = randomProvider;
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  @Override
  public MicrobenchmarkAllocationWorkerInstrument get() {
    // Arguments are evaluated left to right, so the providers are queried in the order benchmark,
    // method, recorder, random.
    MicrobenchmarkAllocationWorkerInstrument instance =
        new MicrobenchmarkAllocationWorkerInstrument(
            benchmarkProvider.get(),
            methodProvider.get(),
            recorderProvider.get(),
            randomProvider.get());
    // Injection has to follow construction because it works on an existing instance; the before
    // set is written ahead of the after set.
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
    return instance;
  }

  public static MicrobenchmarkAllocationWorkerInstrument_Factory create(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<AllocationRecorder> recorderProvider,
      Provider<Random> randomProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new MicrobenchmarkAllocationWorkerInstrument_Factory(
        benchmarkProvider,
        methodProvider,
        recorderProvider,
        randomProvider,
        beforeExperimentMethodsProvider,
        afterExperimentMethodsProvider);
  }

  public static MicrobenchmarkAllocationWorkerInstrument newInstance(
      Object benchmark, Method method, Object recorder, Random random) {
    // Only the recorder is cast from Object, so an argument of another type throws
    // ClassCastException, while the Random is passed through as given.
    return new MicrobenchmarkAllocationWorkerInstrument(
        benchmark, method, (AllocationRecorder) recorder, random);
  }
}
