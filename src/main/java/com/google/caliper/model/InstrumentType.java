package com.google.caliper.model;

/** The kinds of measurement that a worker can make, each by its own worker instrument. */
public enum InstrumentType {
  /** Time of a benchmark method that takes {@code int reps}. */
  RUNTIME_MICRO,
  /** Time of a benchmark method that takes {@code long reps}. */
  RUNTIME_PICO,
  /** Time of a benchmark method that takes no argument. */
  RUNTIME_MACRO,
  /** The value that an {@code @ArbitraryMeasurement} method returns. */
  ARBITRARY_MEASUREMENT,
  /** Bytes allocated by a benchmark method that takes {@code int reps}. */
  ALLOCATION_MICRO,
  /** Bytes allocated by a benchmark method that takes no argument. */
  ALLOCATION_MACRO
}
