package com.google.caliper.bridge;

import com.google.caliper.model.Measurement;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The measurements of one round of a trial. The runner answers each with a
 * {@link ShouldContinueMessage}.
 */
public final class MeasurementLogMessage extends LogMessage {
  private static final long serialVersionUID = 1L;

  private final ImmutableList<Measurement> measurements;

  public MeasurementLogMessage(List<Measurement> measurements) {
    this.measurements = ImmutableList.copyOf(measurements);
  }

  public ImmutableList<Measurement> measurements() {
    return measurements;
  }

  @Override
  public void accept(LogMessageVisitor visitor) {
    visitor.visit(this);
  }
}
