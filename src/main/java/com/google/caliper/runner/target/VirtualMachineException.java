/*
 * Unchecked exception for VM failures that carries only a message and no cause.
 */
package com.google.caliper.runner.target;

public class VirtualMachineException extends RuntimeException {
  public VirtualMachineException(String message) {
    super(message);
  }
}
