package com.google.caliper.runner.instrument;

import com.google.caliper.bridge.MeasurementLogMessage;
import com.google.caliper.model.Measurement;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.TimeUnit;

/**
 * Collects the measurements of a trial once warm-up is over, until it has the number wanted.
 * Warm-up lasts until the measurements sent during it add up to the warm-up time, or until that
 * time has passed since the first of them; with no warm-up time, every measurement counts.
 */
final class CollectingVisitor implements MeasurementCollectingVisitor {
  private final int measurementsWanted;
  private final double warmupNanos;
  private final ImmutableList.Builder<Measurement> measurements = ImmutableList.builder();
  private final Stopwatch warmupStopwatch = Stopwatch.createUnstarted();
  private int measurementCount;
  private double warmupElapsedNanos;
  private boolean warmupComplete;

  CollectingVisitor(int measurementsWanted, long warmupNanos) {
    this.measurementsWanted = measurementsWanted;
    this.warmupNanos = warmupNanos;
    this.warmupComplete = warmupNanos == 0;
  }

  @Override
  public void visit(MeasurementLogMessage logMessage) {
    if (!warmupComplete) {
      if (!warmupStopwatch.isRunning()) {
        warmupStopwatch.start();
      }
      for (Measurement measurement : logMessage.measurements()) {
        warmupElapsedNanos += measurement.value();
      }
      warmupComplete = warmupElapsedNanos >= warmupNanos
          || warmupStopwatch.elapsed(TimeUnit.NANOSECONDS) >= warmupNanos;
      return;
    }
    measurements.addAll(logMessage.measurements());
    measurementCount += logMessage.measurements().size();
  }

  @Override
  public boolean isDoneCollecting() {
    return measurementCount >= measurementsWanted;
  }

  @Override
  public boolean isWarmupComplete() {
    return warmupComplete;
  }

  @Override
  public ImmutableList<Measurement> getMeasurements() {
    return measurements.build();
  }

  @Override
  public ImmutableList<String> getMessages() {
    return ImmutableList.of();
  }
}
