/*
 * Runs one target-info worker per target, one after another, and gathers each target's host and a
 * benchmark class model into a TargetInfo.
 */
package com.google.caliper.runner.worker.targetinfo;

import com.google.caliper.bridge.TargetInfoLogMessage;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.model.Host;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import javax.inject.Inject;
import javax.inject.Provider;

/** Asks a worker on each target for the benchmark class's model and the target's host. */
public final class TargetInfoFactory {
  private final ImmutableSet<Target> targets;
  private final Provider<TargetInfoComponent.Builder> componentBuilder;

  @Inject
  public TargetInfoFactory(
      ImmutableSet<Target> targets, Provider<TargetInfoComponent.Builder> componentBuilder) {
    this.targets = targets;
    this.componentBuilder = componentBuilder;
  }

  public TargetInfo getTargetInfo() {
    BenchmarkClassModel model = null;
    ImmutableMap.Builder<Target, Host> hosts = ImmutableMap.builder();
    for (Target target : targets) {
      TargetInfoLogMessage info =
          componentBuilder.get().target(target).build().workerRunner().runWorker();
      // Each run overwrites the model, so the last target's model is kept; with no targets it
      // stays null.
      model = info.model();
      hosts.put(target, new Host(info.hostProperties()));
    }
    return new TargetInfo(model, hosts.build());
  }
}
