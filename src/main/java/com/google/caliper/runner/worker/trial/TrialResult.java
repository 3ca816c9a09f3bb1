package com.google.caliper.runner.worker.trial;

import com.google.caliper.model.Trial;
import com.google.caliper.runner.experiment.Experiment;
import com.google.common.collect.ImmutableList;

/** The trial that a worker ran, with its experiment and the messages of the benchmark's code. */
public final class TrialResult {
  private final Trial trial;
  private final Experiment experiment;
  private final ImmutableList<String> trialMessages;

  TrialResult(Trial trial, Experiment experiment, ImmutableList<String> trialMessages) {
    this.trial = trial;
    this.experiment = experiment;
    this.trialMessages = trialMessages;
  }

  public Trial getTrial() {
    return trial;
  }

  public Experiment getExperiment() {
    return experiment;
  }

  public ImmutableList<String> getTrialMessages() {
    return trialMessages;
  }
}
