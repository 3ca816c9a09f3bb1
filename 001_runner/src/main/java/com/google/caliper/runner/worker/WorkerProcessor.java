package com.google.caliper.runner.worker;

import com.google.caliper.bridge.LogMessage;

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
}
