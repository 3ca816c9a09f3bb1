package com.google.caliper.runner;

import com.google.caliper.core.InvalidBenchmarkException;

/**
 * Runs imperative benchmarks.
 *
 * <p>Implementations for running the benchmarks differ depending on the mode: dry run, full
 * benchmarking, etc.
 */
public interface CaliperRun {
  /**
   * Runs all benchmarks in the set of selected benchmarks. This method blocks until all benchmarks
   * are complete.
   */
  void run() throws InvalidBenchmarkException;
}
