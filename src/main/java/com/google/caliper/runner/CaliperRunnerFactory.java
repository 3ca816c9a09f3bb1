package com.google.caliper.runner;

/** Factory for a single {@link CaliperRunner}. */
interface CaliperRunnerFactory {
  /**
   * Callers obtain the runner only through this method.
   */
  CaliperRunner getRunner();
}
