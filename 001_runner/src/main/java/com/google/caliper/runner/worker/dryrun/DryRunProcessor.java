package com.google.caliper.runner.worker.dryrun;

import com.google.caliper.bridge.DryRunLogMessage;
import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.LogMessage;
import com.google.caliper.runner.worker.Worker;
import com.google.caliper.runner.worker.WorkerProcessor;

import javax.inject.Inject;

/** Takes the outcome of each experiment that the dry-run worker sends. */
public final class DryRunProcessor extends WorkerProcessor<DryRunLogMessage> {
  private DryRunLogMessage result;

  @Inject
  public DryRunProcessor() {}

  @Override
  public boolean handleMessage(LogMessage message, Worker worker) {
    if (message instanceof FailureLogMessage) {
      throw failure("The dry run", (FailureLogMessage) message, worker);
    }
    if (message instanceof DryRunLogMessage) {
      result = (DryRunLogMessage) message;
      return true;
    }
    return false;
  }

  @Override
  public DryRunLogMessage getResult() {
    return result;
  }
}
