/*
 * Dagger Factory that builds a new WorkerOutputFactoryService from the current Run and
 * CaliperConfig on each get(). It keeps no instance of its own, so any reuse is left to the
 * component that calls it.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.model.Run;
import com.google.caliper.runner.config.CaliperConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerOutputFactoryService_Factory implements Factory<WorkerOutputFactoryService> {
  private final Provider<Run> runProvider;

  private final Provider<CaliperConfig> configProvider;

  public WorkerOutputFactoryService_Factory(
      Provider<Run> runProvider,
      Provider<CaliperConfig> configProvider) {
    this.runProvider = runProvider;
    this.configProvider = configProvider;
  }

  @Override
  public WorkerOutputFactoryService get() {
    return newInstance(runProvider.get(), configProvider.get());
  }

  public static WorkerOutputFactoryService_Factory create(Provider<Run> runProvider,
      Provider<CaliperConfig> configProvider) {
    return new WorkerOutputFactoryService_Factory(runProvider, configProvider);
  }

  // Direct constructor call for callers that already hold a Run and a config; no null checks are
  // done at this step.
  public static WorkerOutputFactoryService newInstance(Run run, CaliperConfig config) {
    return new WorkerOutputFactoryService(run, config);
  }
}
