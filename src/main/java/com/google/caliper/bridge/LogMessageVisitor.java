package com.google.caliper.bridge;

/** Receives the messages of a worker; each kind of message is ignored unless overridden. */
public interface LogMessageVisitor {
  default void visit(FailureLogMessage logMessage) {}

  default void visit(VmPropertiesLogMessage logMessage) {}

  default void visit(MeasurementLogMessage logMessage) {}

  default void visit(TargetInfoLogMessage logMessage) {}

  default void visit(DryRunLogMessage logMessage) {}
}
