/*
 * Dagger Factory that resolves the Target provider on every get() and asks WorkerModule.provideVm
 * for the Vm; no result is cached here.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.target.Vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerModule_ProvideVmFactory implements Factory<Vm> {
  private final Provider<Target> targetProvider;

  public WorkerModule_ProvideVmFactory(Provider<Target> targetProvider) {
    this.targetProvider = targetProvider;
  }

  @Override
  public Vm get() {
    return provideVm(targetProvider.get());
  }

  public static WorkerModule_ProvideVmFactory create(Provider<Target> targetProvider) {
    return new WorkerModule_ProvideVmFactory(targetProvider);
  }

  // A null result from the module method fails at once with NullPointerException instead of
  // reaching injected code.
  public static Vm provideVm(Target target) {
    return Preconditions.checkNotNull(WorkerModule.provideVm(target), "Cannot return null from a non-@Nullable @Provides method");
  }
}
