/*
 * Provides the InstrumentType for the current experiment by resolving the ExperimentSpec and
 * delegating to WorkerInstrumentModule.provideInstrumentType. InstrumentType is also the key type
 * of the instrument map taken by the worker-instrument factory in this package.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.bridge.ExperimentSpec;
import com.google.caliper.model.InstrumentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideInstrumentTypeFactory implements Factory<InstrumentType> {
  private final Provider<ExperimentSpec> experimentProvider;

  public WorkerInstrumentModule_ProvideInstrumentTypeFactory(
      Provider<ExperimentSpec> experimentProvider) {
    this.experimentProvider = experimentProvider;
  }

  @Override
  public InstrumentType get() {
    // The experiment is resolved on each call, and the module method runs each time.
    return provideInstrumentType(experimentProvider.get());
  }

  public static WorkerInstrumentModule_ProvideInstrumentTypeFactory create(
      Provider<ExperimentSpec> experimentProvider) {
    return new WorkerInstrumentModule_ProvideInstrumentTypeFactory(experimentProvider);
  }

  public static InstrumentType provideInstrumentType(ExperimentSpec experiment) {
    // A null type from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideInstrumentType(experiment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
