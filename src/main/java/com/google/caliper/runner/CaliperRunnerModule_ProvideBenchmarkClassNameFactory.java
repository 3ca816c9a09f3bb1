/*
 * Extracts the benchmark class name string from the parsed Caliper options by delegating to
 * CaliperRunnerModule.provideBenchmarkClassName.
 */
package com.google.caliper.runner;

import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaliperRunnerModule_ProvideBenchmarkClassNameFactory
    implements Factory<String> {
  private final Provider<CaliperOptions> optionsProvider;

  public CaliperRunnerModule_ProvideBenchmarkClassNameFactory(
      Provider<CaliperOptions> optionsProvider) {
    this.optionsProvider = optionsProvider;
  }

  @Override
  public String get() {
    // Options are fetched from the provider on each call, so this factory holds no state beyond
    // the provider itself.
    return provideBenchmarkClassName(optionsProvider.get());
  }

  public static CaliperRunnerModule_ProvideBenchmarkClassNameFactory create(
      Provider<CaliperOptions> optionsProvider) {
    return new CaliperRunnerModule_ProvideBenchmarkClassNameFactory(optionsProvider);
  }

  public static String provideBenchmarkClassName(CaliperOptions options) {
    // Options that yield a null name fail here with a NullPointerException.
    return Preconditions.checkNotNull(
        CaliperRunnerModule.provideBenchmarkClassName(options),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
