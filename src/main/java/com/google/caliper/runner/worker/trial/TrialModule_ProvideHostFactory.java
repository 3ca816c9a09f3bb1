/*
 * Dagger Factory for the trial's Host. Each get() resolves the Target and the Target-to-Host map
 * from their providers and passes both to TrialModule.provideHost, turning a null result into a
 * NullPointerException. Nothing is cached, so every call repeats the work.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.model.Host;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialModule_ProvideHostFactory implements Factory<Host> {
  private final Provider<Target> targetProvider;

  private final Provider<ImmutableMap<Target, Host>> hostsByTargetProvider;

  public TrialModule_ProvideHostFactory(
      Provider<Target> targetProvider, Provider<ImmutableMap<Target, Host>> hostsByTargetProvider) {
    this.targetProvider = targetProvider;
    this.hostsByTargetProvider = hostsByTargetProvider;
  }

  @Override
  public Host get() {
    // Java evaluates arguments left to right, so the target provider is consulted before the map
    // provider.
    return provideHost(targetProvider.get(), hostsByTargetProvider.get());
  }

  public static TrialModule_ProvideHostFactory create(
      Provider<Target> targetProvider, Provider<ImmutableMap<Target, Host>> hostsByTargetProvider) {
    return new TrialModule_ProvideHostFactory(targetProvider, hostsByTargetProvider);
  }

  // Static form for callers that already hold both values; it applies the same null check as
  // get().
  public static Host provideHost(Target target, ImmutableMap<Target, Host> hostsByTarget) {
    return Preconditions.checkNotNull(
        TrialModule.provideHost(target, hostsByTarget),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
