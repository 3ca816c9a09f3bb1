/*
 * Describes the worker that reads the named benchmark class on one target. It has a new random id
 * for each instance and the log name target-info.
 */
package com.google.caliper.runner.worker.targetinfo;

import com.google.caliper.bridge.TargetInfoRequest;
import com.google.caliper.bridge.WorkerRequest;
import com.google.caliper.runner.server.LocalPort;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.WorkerSpec;

import java.util.UUID;

import javax.inject.Inject;

/** The worker that reads the benchmark class and the host on a target. */
public final class TargetInfoSpec extends WorkerSpec {
  private final String benchmarkClassName;

  @Inject
  public TargetInfoSpec(Target target, @LocalPort int port, String benchmarkClassName) {
    super(target, UUID.randomUUID(), port);
    this.benchmarkClassName = benchmarkClassName;
  }

  @Override
  public String name() {
    return "target-info";
  }

  @Override
  public WorkerRequest request() {
    // Only the class name is sent; the target and port go into the spec's base fields.
    return new TargetInfoRequest(benchmarkClassName);
  }
}
