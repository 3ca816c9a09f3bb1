package com.google.caliper.runner.experiment;

/**
 * The scheduling policy of the trials.
 */
public enum TrialSchedulingPolicy {
  // Executes the trials in parallel.
  PARALLEL,
  // Executes the trials in serial.
  SERIAL
}
