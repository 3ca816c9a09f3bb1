/*
 * Dagger Factory for TrialProcessor. get() resolves the measurement visitor, Caliper options,
 * TrialResultFactory and VmDataCollectingVisitor from their providers and constructs a new
 * TrialProcessor from them. Nothing is cached, so each call yields a distinct processor. The
 * static newInstance builds one from values the caller already holds.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.instrument.MeasurementCollectingVisitor;
import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialProcessor_Factory implements Factory<TrialProcessor> {
  private final Provider<MeasurementCollectingVisitor> measurementCollectingVisitorProvider;

  private final Provider<CaliperOptions> optionsProvider;

  private final Provider<TrialResultFactory> trialFactoryProvider;

  private final Provider<VmDataCollectingVisitor> dataCollectingVisitorProvider;

  public TrialProcessor_Factory(
      Provider<MeasurementCollectingVisitor> measurementCollectingVisitorProvider,
      Provider<CaliperOptions> optionsProvider,
      Provider<TrialResultFactory> trialFactoryProvider,
      Provider<VmDataCollectingVisitor> dataCollectingVisitorProvider) {
    this.measurementCollectingVisitorProvider = measurementCollectingVisitorProvider;
    this.optionsProvider = optionsProvider;
    this.trialFactoryProvider = trialFactoryProvider;
    this.dataCollectingVisitorProvider = dataCollectingVisitorProvider;
  }

  @Override
  public TrialProcessor get() {
    // Each provider is consulted once per call, in the order the TrialProcessor constructor takes
    // them.
    return new TrialProcessor(
        measurementCollectingVisitorProvider.get(),
        optionsProvider.get(),
        trialFactoryProvider.get(),
        dataCollectingVisitorProvider.get());
  }

  public static TrialProcessor_Factory create(
      Provider<MeasurementCollectingVisitor> measurementCollectingVisitorProvider,
      Provider<CaliperOptions> optionsProvider,
      Provider<TrialResultFactory> trialFactoryProvider,
      Provider<VmDataCollectingVisitor> dataCollectingVisitorProvider) {
    return new TrialProcessor_Factory(
        measurementCollectingVisitorProvider,
        optionsProvider,
        trialFactoryProvider,
        dataCollectingVisitorProvider);
  }

  // TrialResultFactory is package-private, so this public method takes Object for it and for the
  // VM data visitor and casts inside. Passing any other type compiles but fails with a
  // ClassCastException at the cast.
  public static TrialProcessor newInstance(
      MeasurementCollectingVisitor measurementCollectingVisitor,
      CaliperOptions options,
      Object trialFactory,
      Object dataCollectingVisitor) {
    return new TrialProcessor(
        measurementCollectingVisitor,
        options,
        (TrialResultFactory) trialFactory,
        (VmDataCollectingVisitor) dataCollectingVisitor);
  }
}
