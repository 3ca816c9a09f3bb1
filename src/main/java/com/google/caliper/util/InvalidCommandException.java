package com.google.caliper.util;

/** Thrown for a command line that the runner cannot run: its message is shown with the usage. */
public class InvalidCommandException extends RuntimeException {
  public InvalidCommandException(String format, Object... args) {
    super(String.format(format, args));
  }
}
