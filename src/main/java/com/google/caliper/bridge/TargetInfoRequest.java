package com.google.caliper.bridge;

/** Asks a worker for the model of a benchmark class and the properties of its host. */
public final class TargetInfoRequest implements WorkerRequest {
  private static final long serialVersionUID = 1L;

  private final String benchmarkClassName;

  public TargetInfoRequest(String benchmarkClassName) {
    this.benchmarkClassName = benchmarkClassName;
  }

  public String benchmarkClassName() {
    return benchmarkClassName;
  }
}
