/*
 * Builds RuntimeWorkerInstrument.Pico objects for Dagger from seven providers. Each get() passes
 * the benchmark object, the benchmark method, a java.util.Random, a Guava Ticker and the options
 * map to the Pico constructor. It then stores the before- and after-experiment method sets on the
 * result through WorkerInstrument_MembersInjector. The constructor runs first because the
 * injections act on its result. create bundles providers into a factory, and newInstance builds
 * from plain values without the two method-set injections.
 */
package com.google.caliper.worker.instrument;

import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;

import javax.inject.Provider;

public final class RuntimeWorkerInstrument_Pico_Factory
    implements Factory<RuntimeWorkerInstrument.Pico> {
  private final Provider<Object> benchmarkProvider;

  private final Provider<Method> methodProvider;

  /**
   * Random source handed to the Pico constructor, placed after the method argument.
   */
  private final Provider<Random> randomProvider;

  /**
   * Time source handed to the Pico constructor, placed after the random source.
   */
  private final Provider<Ticker> tickerProvider;

  private final Provider<Map<String, String>> optionsProvider;

  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public RuntimeWorkerInstrument_Pico_Factory(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<Random> randomProvider,
      Provider<Ticker> tickerProvider,
      Provider<Map<String, String>> optionsProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.benchmarkProvider = benchmarkProvider;
    this.methodProvider = methodProvider;
    this.randomProvider = randomProvider;
    this.tickerProvider = tickerProvider;
    this.optionsProvider = optionsProvider;
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  @Override
  public RuntimeWorkerInstrument.Pico get() {
    // Argument order benchmark, method, random, ticker, options must match the Pico constructor;
    // every provider is queried anew on each get().
    RuntimeWorkerInstrument.Pico instance =
        new RuntimeWorkerInstrument.Pico(
            benchmarkProvider.get(),
            methodProvider.get(),
            randomProvider.get(),
            tickerProvider.get(),
            optionsProvider.get());
    // The before-experiment set is stored first and the after-experiment set second, both after
    // construction.
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
    return instance;
  }

  public static RuntimeWorkerInstrument_Pico_Factory create(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<Random> randomProvider,
      Provider<Ticker> tickerProvider,
      Provider<Map<String, String>> optionsProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new RuntimeWorkerInstrument_Pico_Factory(
        benchmarkProvider,
        methodProvider,
        randomProvider,
        tickerProvider,
        optionsProvider,
        beforeExperimentMethodsProvider,
        afterExperimentMethodsProvider);
  }

  /**
   * Omits the before- and after-experiment method sets; apply
   * RuntimeWorkerInstrument_Pico_MembersInjector afterwards if they are required.
   */
  public static RuntimeWorkerInstrument.Pico newInstance(
      Object benchmark, Method method, Random random, Ticker ticker, Map<String, String> options) {
    return new RuntimeWorkerInstrument.Pico(benchmark, method, random, ticker, options);
  }
}
