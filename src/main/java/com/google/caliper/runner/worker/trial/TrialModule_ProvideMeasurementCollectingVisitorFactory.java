/*
 * Dagger Factory for a trial's MeasurementCollectingVisitor. get() resolves the Experiment and
 * hands it to TrialModule.provideMeasurementCollectingVisitor, rejecting a null result with a
 * NullPointerException. Nothing is cached here, so each get() asks the module method again.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.instrument.MeasurementCollectingVisitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialModule_ProvideMeasurementCollectingVisitorFactory
    implements Factory<MeasurementCollectingVisitor> {
  private final Provider<Experiment> experimentProvider;

  public TrialModule_ProvideMeasurementCollectingVisitorFactory(
      Provider<Experiment> experimentProvider) {
    this.experimentProvider = experimentProvider;
  }

  @Override
  public MeasurementCollectingVisitor get() {
    return provideMeasurementCollectingVisitor(experimentProvider.get());
  }

  public static TrialModule_ProvideMeasurementCollectingVisitorFactory create(
      Provider<Experiment> experimentProvider) {
    // create only wraps the provider; the Experiment is not resolved until get() is called.
    return new TrialModule_ProvideMeasurementCollectingVisitorFactory(experimentProvider);
  }

  public static MeasurementCollectingVisitor provideMeasurementCollectingVisitor(
      Experiment experiment) {
    return Preconditions.checkNotNull(
        TrialModule.provideMeasurementCollectingVisitor(experiment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
