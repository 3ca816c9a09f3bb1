/*
 * Provides the benchmark instance to Dagger by resolving a BenchmarkCreator and passing it to
 * WorkerInstrumentModule.provideBenchmarkInstance, rejecting a null result.
 */
package com.google.caliper.worker.instrument;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideBenchmarkInstanceFactory implements Factory<Object> {
  private final Provider<BenchmarkCreator> creatorProvider;

  public WorkerInstrumentModule_ProvideBenchmarkInstanceFactory(
      Provider<BenchmarkCreator> creatorProvider) {
    this.creatorProvider = creatorProvider;
  }

  @Override
  public Object get() {
    // The creator is resolved again on each get call, and the module method runs again each time.
    return provideBenchmarkInstance(creatorProvider.get());
  }

  public static WorkerInstrumentModule_ProvideBenchmarkInstanceFactory create(
      Provider<BenchmarkCreator> creatorProvider) {
    return new WorkerInstrumentModule_ProvideBenchmarkInstanceFactory(creatorProvider);
  }

  /**
   * Takes Object and casts it to BenchmarkCreator, so an argument of any other type fails with
   * ClassCastException; a null from the module method throws NullPointerException with the message
   * given.
   */
  public static Object provideBenchmarkInstance(Object creator) {
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideBenchmarkInstance((BenchmarkCreator) creator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
