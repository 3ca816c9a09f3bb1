package com.google.caliper.worker;

import com.google.caliper.worker.instrument.WorkerInstrumentComponent;

import dagger.Module;

/** Declares the per-experiment {@link WorkerInstrumentComponent} of the worker's component. */
@Module(subcomponents = WorkerInstrumentComponent.class)
abstract class WorkerModule {
  private WorkerModule() {}
}
