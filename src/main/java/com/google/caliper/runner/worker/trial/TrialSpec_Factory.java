/*
 * Dagger Factory for TrialSpec, built from the trial id, a port, the Experiment, the benchmark
 * class model and the trial number. get() resolves all five providers on each call and constructs
 * a new TrialSpec. newInstance does the same from values already in hand.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.runner.experiment.Experiment;

import dagger.internal.Factory;

import java.util.UUID;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialSpec_Factory implements Factory<TrialSpec> {
  private final Provider<UUID> idProvider;

  // Port and trial number are both Provider<Integer>, so swapping them here, in create or in the
  // constructor call would still compile and silently exchange the two values.
  private final Provider<Integer> portProvider;

  private final Provider<Experiment> experimentProvider;

  private final Provider<BenchmarkClassModel> benchmarkClassProvider;

  private final Provider<Integer> trialNumberProvider;

  public TrialSpec_Factory(
      Provider<UUID> idProvider,
      Provider<Integer> portProvider,
      Provider<Experiment> experimentProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<Integer> trialNumberProvider) {
    this.idProvider = idProvider;
    this.portProvider = portProvider;
    this.experimentProvider = experimentProvider;
    this.benchmarkClassProvider = benchmarkClassProvider;
    this.trialNumberProvider = trialNumberProvider;
  }

  @Override
  public TrialSpec get() {
    // The order is id, port, experiment, benchmark class, trial number; the two Integer values in
    // particular must stay in place.
    return new TrialSpec(
        idProvider.get(),
        portProvider.get(),
        experimentProvider.get(),
        benchmarkClassProvider.get(),
        trialNumberProvider.get());
  }

  public static TrialSpec_Factory create(
      Provider<UUID> idProvider,
      Provider<Integer> portProvider,
      Provider<Experiment> experimentProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<Integer> trialNumberProvider) {
    return new TrialSpec_Factory(
        idProvider,
        portProvider,
        experimentProvider,
        benchmarkClassProvider,
        trialNumberProvider);
  }

  // The int parameters mean a caller holding a null Integer gets a NullPointerException while
  // unboxing, before this method runs.
  public static TrialSpec newInstance(
      UUID id,
      int port,
      Experiment experiment,
      BenchmarkClassModel benchmarkClass,
      int trialNumber) {
    return new TrialSpec(id, port, experiment, benchmarkClass, trialNumber);
  }
}
