package com.google.caliper.runner.worker.trial;

import com.google.caliper.bridge.TrialRequest;
import com.google.caliper.bridge.WorkerRequest;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.server.LocalPort;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.WorkerSpec;

import dagger.producers.ProductionScope;

import java.util.UUID;

import javax.inject.Inject;

/** The worker of one trial of an experiment. */
@ProductionScope
public final class TrialSpec extends WorkerSpec {
  private final UUID id;
  private final int port;
  private final Experiment experiment;
  private final int trialNumber;

  @Inject
  TrialSpec(
      @TrialId UUID id,
      @LocalPort int port,
      Experiment experiment,
      BenchmarkClassModel benchmarkClass,
      @TrialNumber int trialNumber) {
    this.id = id;
    this.port = port;
    this.experiment = experiment;
    this.trialNumber = trialNumber;
  }

  @Override
  public Target target() {
    return experiment.target();
  }

  @Override
  public UUID id() {
    return id;
  }

  @Override
  public int port() {
    return port;
  }

  @Override
  public String name() {
    return "trial-" + trialNumber + "-experiment-" + experiment.id();
  }

  @Override
  public WorkerRequest request() {
    return new TrialRequest(experiment.toExperimentSpec());
  }
}
