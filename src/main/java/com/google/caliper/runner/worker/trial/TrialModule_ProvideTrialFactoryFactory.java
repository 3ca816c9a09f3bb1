/*
 * Dagger Factory for the TrialResultFactory that later turns collected VM data and measurements
 * into a TrialResult. get() resolves the trial id, Run, Host and Experiment from their providers
 * and passes them to TrialModule.provideTrialFactory. A null result throws a NullPointerException
 * instead of being returned.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.model.Host;
import com.google.caliper.model.Run;
import com.google.caliper.runner.experiment.Experiment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialModule_ProvideTrialFactoryFactory implements Factory<TrialResultFactory> {
  private final Provider<UUID> trialIdProvider;

  private final Provider<Run> runProvider;

  private final Provider<Host> hostProvider;

  private final Provider<Experiment> experimentProvider;

  public TrialModule_ProvideTrialFactoryFactory(
      Provider<UUID> trialIdProvider,
      Provider<Run> runProvider,
      Provider<Host> hostProvider,
      Provider<Experiment> experimentProvider) {
    this.trialIdProvider = trialIdProvider;
    this.runProvider = runProvider;
    this.hostProvider = hostProvider;
    this.experimentProvider = experimentProvider;
  }

  @Override
  public TrialResultFactory get() {
    // Providers are consulted in parameter order, trial id first, on every call; none of the four
    // values is kept, so repeated get() calls resolve all of them again.
    return provideTrialFactory(
        trialIdProvider.get(),
        runProvider.get(),
        hostProvider.get(),
        experimentProvider.get());
  }

  public static TrialModule_ProvideTrialFactoryFactory create(
      Provider<UUID> trialIdProvider,
      Provider<Run> runProvider,
      Provider<Host> hostProvider,
      Provider<Experiment> experimentProvider) {
    // The four providers have distinct types, so passing them in the wrong order would not
    // compile.
    return new TrialModule_ProvideTrialFactoryFactory(
        trialIdProvider, runProvider, hostProvider, experimentProvider);
  }

  public static TrialResultFactory provideTrialFactory(
      UUID trialId, Run run, Host host, Experiment experiment) {
    return Preconditions.checkNotNull(
        TrialModule.provideTrialFactory(trialId, run, host, experiment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
