/*
 * Captures a worker's failure as three strings, the exception class name, its message and its full
 * stack trace, so the runner receives only strings.
 */
package com.google.caliper.bridge;

import com.google.common.base.Throwables;

/** Sent by a worker whose work failed, just before it exits. */
public final class FailureLogMessage extends LogMessage {
  private static final long serialVersionUID = 1L;

  private final String exceptionClassName;
  private final String message;
  private final String stackTrace;

  public FailureLogMessage(Throwable failure) {
    this.exceptionClassName = failure.getClass().getName();
    // String.valueOf turns a null message into the text "null", so message() never returns null.
    this.message = String.valueOf(failure.getMessage());
    this.stackTrace = Throwables.getStackTraceAsString(failure);
  }

  public String exceptionClassName() {
    return exceptionClassName;
  }

  public String message() {
    return message;
  }

  public String stackTrace() {
    return stackTrace;
  }

  @Override
  public void accept(LogMessageVisitor visitor) {
    visitor.visit(this);
  }
}
