package com.google.caliper.runner.config;

/** Thrown when the configuration lacks an entry that the run needs, or holds a malformed one. */
public class InvalidConfigurationException extends RuntimeException {
  public InvalidConfigurationException(String format, Object... args) {
    super(String.format(format, args));
  }
}
