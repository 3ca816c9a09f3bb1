/*
 * Gives each experiment its own WorkerInstrumentComponent: every call takes a fresh builder, sets
 * the experiment spec, builds, and returns that component's instrument.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.bridge.ExperimentSpec;

import javax.inject.Inject;
import javax.inject.Provider;

/** Creates the worker instrument of an experiment, each from its own component. */
public final class WorkerInstrumentFactory {
  private final Provider<WorkerInstrumentComponent.Builder> builderProvider;

  @Inject
  WorkerInstrumentFactory(Provider<WorkerInstrumentComponent.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  public WorkerInstrument createWorkerInstrument(ExperimentSpec experiment) {
    // With a new component per call, scoped bindings are not shared between experiments.
    return builderProvider.get().experiment(experiment).build().instrument();
  }
}
