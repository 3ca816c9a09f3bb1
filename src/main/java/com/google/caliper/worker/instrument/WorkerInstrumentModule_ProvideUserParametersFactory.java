/*
 * Provides the user parameters as a sorted immutable map of strings, derived from the
 * BenchmarkSpec by WorkerInstrumentModule.provideUserParameters.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.model.BenchmarkSpec;
import com.google.common.collect.ImmutableSortedMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideUserParametersFactory implements Factory<ImmutableSortedMap<String, String>> {
  private final Provider<BenchmarkSpec> specProvider;

  public WorkerInstrumentModule_ProvideUserParametersFactory(Provider<BenchmarkSpec> specProvider) {
    this.specProvider = specProvider;
  }

  @Override
  public ImmutableSortedMap<String, String> get() {
    // The spec is resolved on every call, so each get calls the module again with whatever spec
    // the binding yields.
    return provideUserParameters(specProvider.get());
  }

  public static WorkerInstrumentModule_ProvideUserParametersFactory create(
      Provider<BenchmarkSpec> specProvider) {
    return new WorkerInstrumentModule_ProvideUserParametersFactory(specProvider);
  }

  public static ImmutableSortedMap<String, String> provideUserParameters(BenchmarkSpec spec) {
    // ImmutableSortedMap keeps keys in sorted order, so iteration over parameter names is
    // deterministic; a null map is rejected with NullPointerException.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideUserParameters(spec), "Cannot return null from a non-@Nullable @Provides method");
  }
}
