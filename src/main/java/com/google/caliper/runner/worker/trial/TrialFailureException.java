/*
 * Reports a failed trial as a WorkerException, carrying a message and an optional cause that may
 * be null.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.worker.WorkerException;

import javax.annotation.Nullable;

/**
 * Exception used to report trial failures.
 */
public final class TrialFailureException extends WorkerException {
  public TrialFailureException(String message, @Nullable Throwable cause) {
    super(message, cause);
  }
}
