package com.google.caliper.bridge;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/** Asks a worker to run each experiment once, measuring nothing. */
public final class DryRunRequest implements WorkerRequest {
  private static final long serialVersionUID = 1L;

  private final ImmutableSet<ExperimentSpec> experiments;

  public DryRunRequest(Set<ExperimentSpec> experiments) {
    this.experiments = ImmutableSet.copyOf(experiments);
  }

  public ImmutableSet<ExperimentSpec> experiments() {
    return experiments;
  }
}
