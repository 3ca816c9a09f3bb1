package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.instrument.MeasurementCollectingVisitor;

/**
 * Once a trial measurements have been recorded by the {@link MeasurementCollectingVisitor} an
 * object of this type can be used for converting the results into {@link TrialResult}s.
 */
interface TrialResultFactory {
  /**
   * Expects both visitors to already hold the finished trial's data when it is called.
   */
  TrialResult newTrialResult(
      VmDataCollectingVisitor vmData, MeasurementCollectingVisitor data);
}
