package com.google.caliper.runner.worker;

import javax.annotation.Nullable;

/**
 * Runtime exception indicating that there was an error in the {@linkplain Worker worker process}.
 */
public class WorkerException extends RuntimeException {

  /**
   * The cause may be null when there is no underlying exception.
   */
  public WorkerException(String message, @Nullable Throwable cause) {
    super(message, cause);
  }
}
