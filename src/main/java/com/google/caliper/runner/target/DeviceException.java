/*
 * Unchecked exception for device failures that always carries both a message and a cause.
 */
package com.google.caliper.runner.target;

public final class DeviceException extends RuntimeException {
  public DeviceException(String message, Throwable cause) {
    super(message, cause);
  }
}
