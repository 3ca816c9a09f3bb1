/*
 * Provides the benchmark method's name by resolving the Method binding and passing it to
 * WorkerInstrumentModule.provideBenchmarkMethodName, so the name follows whatever Method that
 * binding yields.
 */
package com.google.caliper.worker.instrument;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.reflect.Method;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideBenchmarkMethodNameFactory implements Factory<String> {
  private final Provider<Method> benchmarkMethodProvider;

  public WorkerInstrumentModule_ProvideBenchmarkMethodNameFactory(
      Provider<Method> benchmarkMethodProvider) {
    this.benchmarkMethodProvider = benchmarkMethodProvider;
  }

  @Override
  public String get() {
    // The Method is resolved again on each call, so every name request also triggers the Method
    // provider.
    return provideBenchmarkMethodName(benchmarkMethodProvider.get());
  }

  public static WorkerInstrumentModule_ProvideBenchmarkMethodNameFactory create(
      Provider<Method> benchmarkMethodProvider) {
    return new WorkerInstrumentModule_ProvideBenchmarkMethodNameFactory(benchmarkMethodProvider);
  }

  public static String provideBenchmarkMethodName(Method benchmarkMethod) {
    // A null name from the module fails here with NullPointerException instead of reaching
    // callers.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideBenchmarkMethodName(benchmarkMethod), "Cannot return null from a non-@Nullable @Provides method");
  }
}
