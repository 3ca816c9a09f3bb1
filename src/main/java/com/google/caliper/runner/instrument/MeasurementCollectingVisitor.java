package com.google.caliper.runner.instrument;

import com.google.caliper.bridge.LogMessageVisitor;
import com.google.caliper.model.Measurement;
import com.google.common.collect.ImmutableList;

/** A {@code LogMessageVisitor} that collects measurements. */
public interface MeasurementCollectingVisitor extends LogMessageVisitor {
  /** Returns {@code true} if sufficient measurements have been collected. */
  boolean isDoneCollecting();

  /** Returns {@code true} if it appears warmup is complete. */
  boolean isWarmupComplete();

  /**
   * Returns the measurements this visitor has collected.
   */
  ImmutableList<Measurement> getMeasurements();

  /** Returns messages originating from the user's code. */
  ImmutableList<String> getMessages();
}
