/*
 * Describes the worker of one trial. It runs on the experiment's target under the trial's id and
 * is asked to run that experiment's spec. There is one instance per trial component.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.bridge.TrialRequest;
import com.google.caliper.bridge.WorkerRequest;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.server.LocalPort;
import com.google.caliper.runner.worker.WorkerSpec;

import dagger.producers.ProductionScope;

import java.util.UUID;

import javax.inject.Inject;

/** The worker of one trial of an experiment. */
@ProductionScope
public final class TrialSpec extends WorkerSpec {
  private final Experiment experiment;
  private final int trialNumber;

  @Inject
  TrialSpec(
      @TrialId UUID id,
      @LocalPort int port,
      Experiment experiment,
      BenchmarkClassModel benchmarkClass,
      @TrialNumber int trialNumber) {
    // The target is always the experiment's own, matching the one TrialModule binds.
    super(experiment.target(), id, port);
    this.experiment = experiment;
    this.trialNumber = trialNumber;
  }

  @Override
  public String name() {
    // For trial 3 of an experiment whose id prints as 12, this is trial-3-experiment-12, which
    // starts the log file's name.
    return "trial-" + trialNumber + "-experiment-" + experiment.id();
  }

  @Override
  public WorkerRequest request() {
    return new TrialRequest(experiment.toExperimentSpec());
  }
}
