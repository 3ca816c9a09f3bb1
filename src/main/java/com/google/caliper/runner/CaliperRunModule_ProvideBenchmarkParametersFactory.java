/*
 * Builds the multimap of benchmark parameter names to values by reading the benchmark class model
 * and the Caliper options from their providers and handing both to
 * CaliperRunModule.provideBenchmarkParameters. The result is an ImmutableSetMultimap, so a key
 * holds each value at most once.
 */
package com.google.caliper.runner;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.collect.ImmutableSetMultimap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaliperRunModule_ProvideBenchmarkParametersFactory
    implements Factory<ImmutableSetMultimap<String, String>> {
  private final Provider<BenchmarkClassModel> benchmarkClassProvider;

  private final Provider<CaliperOptions> optionsProvider;

  public CaliperRunModule_ProvideBenchmarkParametersFactory(
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<CaliperOptions> optionsProvider) {
    this.benchmarkClassProvider = benchmarkClassProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public ImmutableSetMultimap<String, String> get() {
    // The class model is obtained before the options, and both providers are called on every get,
    // so the multimap is rebuilt each time unless a scope wraps this factory.
    return provideBenchmarkParameters(benchmarkClassProvider.get(), optionsProvider.get());
  }

  public static CaliperRunModule_ProvideBenchmarkParametersFactory create(
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<CaliperOptions> optionsProvider) {
    return new CaliperRunModule_ProvideBenchmarkParametersFactory(
        benchmarkClassProvider, optionsProvider);
  }

  public static ImmutableSetMultimap<String, String> provideBenchmarkParameters(
      BenchmarkClassModel benchmarkClass, CaliperOptions options) {
    // A null result fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        CaliperRunModule.provideBenchmarkParameters(benchmarkClass, options),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
