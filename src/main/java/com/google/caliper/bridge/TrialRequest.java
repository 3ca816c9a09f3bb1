package com.google.caliper.bridge;

/** Asks a worker to run one trial of an experiment. */
public final class TrialRequest implements WorkerRequest {
  private static final long serialVersionUID = 1L;

  private final ExperimentSpec experiment;

  public TrialRequest(ExperimentSpec experiment) {
    this.experiment = experiment;
  }

  public ExperimentSpec experiment() {
    return experiment;
  }
}
