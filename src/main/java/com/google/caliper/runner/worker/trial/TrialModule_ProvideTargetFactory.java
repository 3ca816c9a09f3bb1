/*
 * Dagger Factory for the trial's Target, which TrialModule.provideTarget derives from the
 * Experiment. get() resolves the experiment on every call, and a null target fails with a
 * NullPointerException carrying the shown message.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.target.Target;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialModule_ProvideTargetFactory implements Factory<Target> {
  private final Provider<Experiment> experimentProvider;

  public TrialModule_ProvideTargetFactory(Provider<Experiment> experimentProvider) {
    this.experimentProvider = experimentProvider;
  }

  @Override
  public Target get() {
    return provideTarget(experimentProvider.get());
  }

  public static TrialModule_ProvideTargetFactory create(Provider<Experiment> experimentProvider) {
    return new TrialModule_ProvideTargetFactory(experimentProvider);
  }

  // Static entry for callers that already hold the Experiment; no provider is involved.
  public static Target provideTarget(Experiment experiment) {
    return Preconditions.checkNotNull(
        TrialModule.provideTarget(experiment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
