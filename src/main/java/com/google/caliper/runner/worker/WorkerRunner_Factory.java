/*
 * Generic Dagger Factory for WorkerRunner<R>. get() resolves a Worker, a WorkerProcessor<R> and
 * the CaliperOptions, in that order, and constructs a new runner each time. R is carried from the
 * processor provider to the runner, so one factory instance serves a single result type.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerRunner_Factory<R> implements Factory<WorkerRunner<R>> {
  private final Provider<Worker> workerProvider;

  private final Provider<WorkerProcessor<R>> processorProvider;

  private final Provider<CaliperOptions> optionsProvider;

  public WorkerRunner_Factory(Provider<Worker> workerProvider,
      Provider<WorkerProcessor<R>> processorProvider, Provider<CaliperOptions> optionsProvider) {
    this.workerProvider = workerProvider;
    this.processorProvider = processorProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public WorkerRunner<R> get() {
    return newInstance(workerProvider.get(), processorProvider.get(), optionsProvider.get());
  }

  // Static creator that infers R, so callers need not name it.
  public static <R> WorkerRunner_Factory<R> create(Provider<Worker> workerProvider,
      Provider<WorkerProcessor<R>> processorProvider, Provider<CaliperOptions> optionsProvider) {
    return new WorkerRunner_Factory<>(workerProvider, processorProvider, optionsProvider);
  }

  // Direct construction path; unlike the module provider factories, it adds no null checks.
  public static <R> WorkerRunner<R> newInstance(Worker worker, WorkerProcessor<R> processor,
      CaliperOptions options) {
    return new WorkerRunner<>(worker, processor, options);
  }
}
