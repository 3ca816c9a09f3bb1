package com.google.caliper.bridge;

import java.io.Serializable;

/** The runner's answer to each {@link MeasurementLogMessage} of a trial. */
public final class ShouldContinueMessage implements Serializable {
  private static final long serialVersionUID = 1L;

  private final boolean shouldContinue;
  private final boolean warmupComplete;

  public ShouldContinueMessage(boolean shouldContinue, boolean warmupComplete) {
    this.shouldContinue = shouldContinue;
    this.warmupComplete = warmupComplete;
  }

  /** Whether the worker should measure again. */
  public boolean shouldContinue() {
    return shouldContinue;
  }

  /** Whether the measurements sent from now on count, rather than warm the benchmark up. */
  public boolean isWarmupComplete() {
    return warmupComplete;
  }
}
