/*
 * Supplies BenchmarkCreator objects by reading a benchmark class and a sorted string-to-string
 * parameter map from two providers and passing both to the constructor. Nothing is injected after
 * construction, so get() and newInstance yield equally complete objects, unlike the instrument
 * factories here.
 */
package com.google.caliper.worker.instrument;

import com.google.common.collect.ImmutableSortedMap;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BenchmarkCreator_Factory implements Factory<BenchmarkCreator> {
  private final Provider<Class<?>> benchmarkClassProvider;

  private final Provider<ImmutableSortedMap<String, String>> parametersProvider;

  public BenchmarkCreator_Factory(
      Provider<Class<?>> benchmarkClassProvider,
      Provider<ImmutableSortedMap<String, String>> parametersProvider) {
    this.benchmarkClassProvider = benchmarkClassProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public BenchmarkCreator get() {
    // Both providers are read on every call, so each BenchmarkCreator gets the class and map they
    // return at that moment.
    return new BenchmarkCreator(benchmarkClassProvider.get(), parametersProvider.get());
  }

  public static BenchmarkCreator_Factory create(
      Provider<Class<?>> benchmarkClassProvider,
      Provider<ImmutableSortedMap<String, String>> parametersProvider) {
    return new BenchmarkCreator_Factory(benchmarkClassProvider, parametersProvider);
  }

  /**
   * Bypasses the providers entirely, taking the class and parameter map as direct arguments.
   */
  public static BenchmarkCreator newInstance(
      Class<?> benchmarkClass, ImmutableSortedMap<String, String> parameters) {
    return new BenchmarkCreator(benchmarkClass, parameters);
  }
}
