package com.google.caliper.runner.worker;

import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.LogMessage;
import com.google.caliper.core.InvalidBenchmarkException;

import java.io.IOException;

/** Handles the messages of one worker and makes its result of them. */
public abstract class WorkerProcessor<R> {
  /**
   * Handles a message of the worker, answering it through the worker if the message wants an
   * answer. A message that tells of a failure is thrown as an exception.
   *
   * @return whether the worker has done its work
   */
  public abstract boolean handleMessage(LogMessage message, Worker worker) throws IOException;

  /** The result, once the worker has done its work. */
  public abstract R getResult();

  /**
   * The exception for a failure that the worker sent while doing the given work: the benchmark's
   * own if the benchmark is invalid, else a {@link WorkerException} that names the worker's log.
   */
  protected static RuntimeException failure(
      String work, FailureLogMessage failure, Worker worker) {
    if (failure.exceptionClassName().equals(InvalidBenchmarkException.class.getName())) {
      return new InvalidBenchmarkException("%s", failure.message());
    }
    return new WorkerException(String.format("%s failed: %s: %s; see the worker's log: %s",
        work, failure.exceptionClassName(), failure.message(), worker.outputFile()), null);
  }
}
