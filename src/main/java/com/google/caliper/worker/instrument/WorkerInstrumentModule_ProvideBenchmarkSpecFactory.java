/*
 * Provides the BenchmarkSpec by resolving the ExperimentSpec and delegating to
 * WorkerInstrumentModule.provideBenchmarkSpec. BenchmarkSpec is also an input type of the method
 * and user-parameter factories in this package.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.bridge.ExperimentSpec;
import com.google.caliper.model.BenchmarkSpec;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideBenchmarkSpecFactory implements Factory<BenchmarkSpec> {
  private final Provider<ExperimentSpec> experimentProvider;

  public WorkerInstrumentModule_ProvideBenchmarkSpecFactory(
      Provider<ExperimentSpec> experimentProvider) {
    this.experimentProvider = experimentProvider;
  }

  @Override
  public BenchmarkSpec get() {
    // The experiment is resolved on every call; this factory caches no result.
    return provideBenchmarkSpec(experimentProvider.get());
  }

  public static WorkerInstrumentModule_ProvideBenchmarkSpecFactory create(
      Provider<ExperimentSpec> experimentProvider) {
    return new WorkerInstrumentModule_ProvideBenchmarkSpecFactory(experimentProvider);
  }

  public static BenchmarkSpec provideBenchmarkSpec(ExperimentSpec experiment) {
    // Throws NullPointerException with the message below if the module returns null, since the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideBenchmarkSpec(experiment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
