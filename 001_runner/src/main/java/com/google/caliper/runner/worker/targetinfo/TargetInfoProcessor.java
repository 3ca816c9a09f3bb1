package com.google.caliper.runner.worker.targetinfo;

import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.LogMessage;
import com.google.caliper.bridge.TargetInfoLogMessage;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.runner.worker.Worker;
import com.google.caliper.runner.worker.WorkerException;
import com.google.caliper.runner.worker.WorkerProcessor;

import javax.inject.Inject;

/**
 * Takes the target info that the worker sends. A benchmark class that the worker finds invalid is
 * an {@link InvalidBenchmarkException}.
 */
public final class TargetInfoProcessor extends WorkerProcessor<TargetInfoLogMessage> {
  private TargetInfoLogMessage result;

  @Inject
  public TargetInfoProcessor() {}

  @Override
  public boolean handleMessage(LogMessage message, Worker worker) {
    if (message instanceof FailureLogMessage) {
      FailureLogMessage failure = (FailureLogMessage) message;
      if (failure.exceptionClassName().equals(InvalidBenchmarkException.class.getName())) {
        throw new InvalidBenchmarkException("%s", failure.message());
      }
      throw new WorkerException(String.format("Reading the benchmark class failed: %s: %s; "
          + "see the worker's log: %s",
          failure.exceptionClassName(), failure.message(), worker.outputFile()), null);
    }
    if (message instanceof TargetInfoLogMessage) {
      result = (TargetInfoLogMessage) message;
      return true;
    }
    return false;
  }

  @Override
  public TargetInfoLogMessage getResult() {
    return result;
  }
}
