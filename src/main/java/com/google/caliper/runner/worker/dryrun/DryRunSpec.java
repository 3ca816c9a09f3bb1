/*
 * Describes a dry-run worker: a new random id for each instance, the name dry-run for its log
 * file, and a request with the spec of each experiment.
 */
package com.google.caliper.runner.worker.dryrun;

import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.caliper.bridge.DryRunRequest;
import com.google.caliper.bridge.WorkerRequest;
import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.server.LocalPort;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.WorkerSpec;
import com.google.common.collect.ImmutableSet;

import java.util.UUID;

import javax.inject.Inject;

/** The worker that runs each experiment of a target once. */
public final class DryRunSpec extends WorkerSpec {
  private final ImmutableSet<Experiment> experiments;

  @Inject
  public DryRunSpec(Target target, @LocalPort int port, ImmutableSet<Experiment> experiments) {
    // A new id for each spec, so two dry runs on one target get separate log files.
    super(target, UUID.randomUUID(), port);
    this.experiments = experiments;
  }

  @Override
  public String name() {
    return "dry-run";
  }

  @Override
  public WorkerRequest request() {
    // Collected into a set, so experiments whose specs are equal are sent once.
    return new DryRunRequest(
        experiments.stream().map(Experiment::toExperimentSpec).collect(toImmutableSet()));
  }
}
