/*
 * Supplies WorkerInstrumentFactory objects to Dagger, passing a stored builder provider straight
 * into the factory's constructor.
 */
package com.google.caliper.worker.instrument;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkerInstrumentFactory_Factory implements Factory<WorkerInstrumentFactory> {
  private final Provider<WorkerInstrumentComponent.Builder> builderProvider;

  public WorkerInstrumentFactory_Factory(Provider<WorkerInstrumentComponent.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public WorkerInstrumentFactory get() {
    // Returns a new factory on every call; the provider itself is handed over unresolved, so no
    // builder is obtained here.
    return newInstance(builderProvider);
  }

  public static WorkerInstrumentFactory_Factory create(Provider<WorkerInstrumentComponent.Builder> builderProvider) {
    return new WorkerInstrumentFactory_Factory(builderProvider);
  }

  public static WorkerInstrumentFactory newInstance(Provider<WorkerInstrumentComponent.Builder> builderProvider) {
    return new WorkerInstrumentFactory(builderProvider);
  }
}
