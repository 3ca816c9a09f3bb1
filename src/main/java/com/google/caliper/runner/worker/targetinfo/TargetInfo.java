package com.google.caliper.runner.worker.targetinfo;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.model.Host;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableMap;

/** What workers told of the run's targets: the benchmark class's model and each target's host. */
public final class TargetInfo {
  private final BenchmarkClassModel benchmarkClassModel;
  private final ImmutableMap<Target, Host> hosts;

  TargetInfo(BenchmarkClassModel benchmarkClassModel, ImmutableMap<Target, Host> hosts) {
    this.benchmarkClassModel = benchmarkClassModel;
    this.hosts = hosts;
  }

  public BenchmarkClassModel benchmarkClassModel() {
    return benchmarkClassModel;
  }

  public ImmutableMap<Target, Host> hosts() {
    return hosts;
  }
}
