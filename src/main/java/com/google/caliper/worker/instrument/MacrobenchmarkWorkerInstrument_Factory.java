/*
 * Builds MacrobenchmarkWorkerInstrument objects for Dagger from six providers. Each get() passes
 * the benchmark object, the benchmark method, a Guava Ticker and the options map to the
 * constructor. It then reads the before- and after-experiment method sets and stores them on the
 * new instance through WorkerInstrument_MembersInjector. Construction must come first because the
 * two injections act on the object it returns. create bundles providers into a factory, and
 * newInstance builds from plain values without the method-set injections.
 */
package com.google.caliper.worker.instrument;

import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;

import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Provider;

public final class MacrobenchmarkWorkerInstrument_Factory
    implements Factory<MacrobenchmarkWorkerInstrument> {
  private final Provider<Object> benchmarkProvider;

  private final Provider<Method> methodProvider;

  /**
   * Time source handed to the instrument; unlike the arbitrary-measurement factory, this
   * instrument takes a Ticker in its constructor.
   */
  private final Provider<Ticker> tickerProvider;

  private final Provider<Map<String, String>> optionsProvider;

  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public MacrobenchmarkWorkerInstrument_Factory(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<Ticker> tickerProvider,
      Provider<Map<String, String>> optionsProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.benchmarkProvider = benchmarkProvider;
    this.methodProvider = methodProvider;
    this.tickerProvider = tickerProvider;
    this.optionsProvider = optionsProvider;
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  @Override
  public MacrobenchmarkWorkerInstrument get() {
    // Constructor argument order is benchmark, method, ticker, options, and it must match the
    // constructor's parameter list.
    MacrobenchmarkWorkerInstrument instance =
        new MacrobenchmarkWorkerInstrument(
            benchmarkProvider.get(),
            methodProvider.get(),
            tickerProvider.get(),
            optionsProvider.get());
    // The before-experiment set is stored first and the after-experiment set second; both
    // providers are queried anew on every get().
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
    return instance;
  }

  public static MacrobenchmarkWorkerInstrument_Factory create(
      Provider<Object> benchmarkProvider,
      Provider<Method> methodProvider,
      Provider<Ticker> tickerProvider,
      Provider<Map<String, String>> optionsProvider,
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new MacrobenchmarkWorkerInstrument_Factory(
        benchmarkProvider,
        methodProvider,
        tickerProvider,
        optionsProvider,
        beforeExperimentMethodsProvider,
        afterExperimentMethodsProvider);
  }

  /**
   * Leaves out the before- and after-experiment method sets; a caller needing them must apply
   * MacrobenchmarkWorkerInstrument_MembersInjector to the result.
   */
  public static MacrobenchmarkWorkerInstrument newInstance(
      Object benchmark, Method method, Ticker ticker, Map<String, String> options) {
    return new MacrobenchmarkWorkerInstrument(benchmark, method, ticker, options);
  }
}
