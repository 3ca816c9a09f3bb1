/*
 * Provides the worker instrument options as a string-to-string map taken from the ExperimentSpec
 * by WorkerInstrumentModule.provideWorkerInstrumentOptions.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.bridge.ExperimentSpec;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideWorkerInstrumentOptionsFactory implements Factory<Map<String, String>> {
  private final Provider<ExperimentSpec> experimentProvider;

  public WorkerInstrumentModule_ProvideWorkerInstrumentOptionsFactory(
      Provider<ExperimentSpec> experimentProvider) {
    this.experimentProvider = experimentProvider;
  }

  @Override
  public Map<String, String> get() {
    // The experiment is resolved on each call, so every get runs the module method again.
    return provideWorkerInstrumentOptions(experimentProvider.get());
  }

  public static WorkerInstrumentModule_ProvideWorkerInstrumentOptionsFactory create(
      Provider<ExperimentSpec> experimentProvider) {
    return new WorkerInstrumentModule_ProvideWorkerInstrumentOptionsFactory(experimentProvider);
  }

  public static Map<String, String> provideWorkerInstrumentOptions(ExperimentSpec experiment) {
    // A null map from the module is rejected with NullPointerException; an empty map passes
    // through.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideWorkerInstrumentOptions(experiment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
