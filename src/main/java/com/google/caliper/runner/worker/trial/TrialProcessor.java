/*
 * Handles a trial worker's messages for WorkerRunner. A failure ends the trial with an exception,
 * every other message goes to both visitors, and each measurement is answered with whether to
 * continue. When handleMessage returns true, the runner's main loop stops. getResult then builds
 * the TrialResult from what the two visitors gathered.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.LogMessage;
import com.google.caliper.bridge.MeasurementLogMessage;
import com.google.caliper.bridge.ShouldContinueMessage;
import com.google.caliper.runner.instrument.MeasurementCollectingVisitor;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.worker.Worker;
import com.google.caliper.runner.worker.WorkerProcessor;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Collects what the worker of a trial measures, telling it after each measurement whether to go
 * on, until the instrument's visitor has enough.
 */
final class TrialProcessor extends WorkerProcessor<TrialResult> {
  private final MeasurementCollectingVisitor measurementCollectingVisitor;
  private final TrialResultFactory trialFactory;
  private final VmDataCollectingVisitor dataCollectingVisitor;

  @Inject
  TrialProcessor(
      MeasurementCollectingVisitor measurementCollectingVisitor,
      CaliperOptions options,
      TrialResultFactory trialFactory,
      VmDataCollectingVisitor dataCollectingVisitor) {
    this.measurementCollectingVisitor = measurementCollectingVisitor;
    this.trialFactory = trialFactory;
    this.dataCollectingVisitor = dataCollectingVisitor;
  }

  @Override
  public boolean handleMessage(LogMessage message, Worker worker) throws IOException {
    // Thrown directly as TrialFailureException rather than through WorkerProcessor.failure, so the
    // message names the exception class, its message and the log file.
    if (message instanceof FailureLogMessage) {
      FailureLogMessage failure = (FailureLogMessage) message;
      throw new TrialFailureException(String.format("%s: %s; see the worker's log: %s",
          failure.exceptionClassName(), failure.message(), worker.outputFile()), null);
    }
    message.accept(dataCollectingVisitor);
    message.accept(measurementCollectingVisitor);
    // Only a measurement gets an answer. For example, once the visitor has enough, the worker
    // receives a ShouldContinueMessage with false plus the warmup state, and true is returned, so
    // the runner stops asking for more.
    if (message instanceof MeasurementLogMessage) {
      boolean done = measurementCollectingVisitor.isDoneCollecting();
      worker.sendMessage(
          new ShouldContinueMessage(!done, measurementCollectingVisitor.isWarmupComplete()));
      return done;
    }
    // No other message ends the trial.
    return false;
  }

  @Override
  public TrialResult getResult() {
    return trialFactory.newTrialResult(dataCollectingVisitor, measurementCollectingVisitor);
  }
}
