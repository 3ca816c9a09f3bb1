package com.google.caliper.core;

/** Thrown when a benchmark class, or the selection made from it, cannot be run. */
public class InvalidBenchmarkException extends RuntimeException {
  public InvalidBenchmarkException(String format, Object... args) {
    super(String.format(format, args));
  }
}
