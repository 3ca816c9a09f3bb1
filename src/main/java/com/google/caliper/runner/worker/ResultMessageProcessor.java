package com.google.caliper.runner.worker;

import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.LogMessage;

/** Takes the one message of a type that a worker sends as the result of its work. */
public final class ResultMessageProcessor<M extends LogMessage> extends WorkerProcessor<M> {
  private final Class<M> resultType;
  private final String work;
  private M result;

  /**
   * @param resultType the type of the message that is the result
   * @param work what the worker does, such as {@code The dry run}, for the message of a failure
   */
  public ResultMessageProcessor(Class<M> resultType, String work) {
    this.resultType = resultType;
    this.work = work;
  }

  @Override
  public boolean handleMessage(LogMessage message, Worker worker) {
    if (message instanceof FailureLogMessage) {
      throw failure(work, (FailureLogMessage) message, worker);
    }
    if (resultType.isInstance(message)) {
      result = resultType.cast(message);
      return true;
    }
    return false;
  }

  @Override
  public M getResult() {
    return result;
  }
}
