/*
 * Builds ArbitraryMeasurementWorkerInstrument objects for Dagger. The factory holds five
 * providers, and each get() does two steps. It first passes the benchmark object, the benchmark
 * method and the options map to the constructor. It then reads the before- and after-experiment
 * method sets and hands them to WorkerInstrument_MembersInjector to store on the new instance. The
 * constructor must run before the two injections because they write into the object it returns.
 * create wraps a set of providers into a factory, while newInstance builds an instance from plain
 * values without either method-set injection.
 */
package com.google.caliper.worker.instrument;

import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;

import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Provider;

public final class ArbitraryMeasurementWorkerInstrument_Factory
    implements Factory<ArbitraryMeasurementWorkerInstrument> {
  private final Provider<Object> benchmarkProvider;

  private final Provider<Method> methodProvider;

  private final Provider<Map<String, String>> optionsProvider;

  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public ArbitraryMeasurementWorkerInstrument_Factory(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<Map<String, String>> optionsProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.benchmarkProvider = benchmarkProvider;
    this.methodProvider = methodProvider;
    this.optionsProvider = optionsProvider;
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  @Override
  public ArbitraryMeasurementWorkerInstrument get() {
    // Every provider is queried on each get() call and nothing is cached here, so each instance
    // receives whatever the providers return at that moment.
    ArbitraryMeasurementWorkerInstrument instance =
        new ArbitraryMeasurementWorkerInstrument(
            benchmarkProvider.get(), methodProvider.get(), optionsProvider.get());
    // Before-experiment methods are stored first and after-experiment methods second, both on the
    // already constructed instance.
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
    return instance;
  }

  public static ArbitraryMeasurementWorkerInstrument_Factory create(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<Map<String, String>> optionsProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new ArbitraryMeasurementWorkerInstrument_Factory(
        benchmarkProvider,
        methodProvider,
        optionsProvider,
        beforeExperimentMethodsProvider,
        afterExperimentMethodsProvider);
  }

  /**
   * Unlike get(), this does not inject the before- and after-experiment method sets; a caller
   * needing them must apply ArbitraryMeasurementWorkerInstrument_MembersInjector afterwards.
   */
  public static ArbitraryMeasurementWorkerInstrument newInstance(
      Object benchmark, Method method, Map<String, String> options) {
    return new ArbitraryMeasurementWorkerInstrument(benchmark, method, options);
  }
}
