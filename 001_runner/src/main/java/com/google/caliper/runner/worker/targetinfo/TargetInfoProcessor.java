package com.google.caliper.runner.worker.targetinfo;

import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.LogMessage;
import com.google.caliper.bridge.TargetInfoLogMessage;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.runner.worker.Worker;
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
      throw failure("Reading the benchmark class", (FailureLogMessage) message, worker);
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
