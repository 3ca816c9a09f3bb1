package com.google.caliper.runner.target;

/** An {@code ShellException} is thrown when there is a problem using the {@link Shell} class. */
class ShellException extends RuntimeException {
  /**
   * Appends the command's stderr after the message, e.g. "push failed; stderr follows:\n" followed
   * by the stderr text.
   */
  public ShellException(String message, Shell.Result result) {
    this(message + "; stderr follows:\n" + result.stderr());
  }

  public ShellException(String message) {
    super(message);
  }

  public ShellException(Throwable cause) {
    super(cause);
  }

  public ShellException(String message, Throwable cause) {
    super(message, cause);
  }
}
