/*
 * Dagger Factory for WorkerOutputLogger: each get() pulls a WorkerOutputFactory and a WorkerSpec
 * from their providers and constructs a fresh logger from them.
 */
package com.google.caliper.runner.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerOutputLogger_Factory implements Factory<WorkerOutputLogger> {
  // Supplies the WorkerOutputFactory that becomes the logger's first constructor argument.
  private final Provider<WorkerOutputFactory> outputManagerProvider;

  private final Provider<WorkerSpec> workerSpecProvider;

  public WorkerOutputLogger_Factory(Provider<WorkerOutputFactory> outputManagerProvider,
      Provider<WorkerSpec> workerSpecProvider) {
    this.outputManagerProvider = outputManagerProvider;
    this.workerSpecProvider = workerSpecProvider;
  }

  @Override
  public WorkerOutputLogger get() {
    return newInstance(outputManagerProvider.get(), workerSpecProvider.get());
  }

  public static WorkerOutputLogger_Factory create(
      Provider<WorkerOutputFactory> outputManagerProvider,
      Provider<WorkerSpec> workerSpecProvider) {
    return new WorkerOutputLogger_Factory(outputManagerProvider, workerSpecProvider);
  }

  // Argument order matches the WorkerOutputLogger constructor: output factory first, then spec.
  public static WorkerOutputLogger newInstance(WorkerOutputFactory outputManager,
      WorkerSpec workerSpec) {
    return new WorkerOutputLogger(outputManager, workerSpec);
  }
}
