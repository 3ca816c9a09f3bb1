/*
 * Keeps the VM properties that a trial worker reports, for the trial record.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.bridge.LogMessageVisitor;
import com.google.caliper.bridge.VmPropertiesLogMessage;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

/** Keeps the properties of the VM that a trial's worker reports. */
final class VmDataCollectingVisitor implements LogMessageVisitor {
  /**
   * Stays empty when the worker sends no VM properties; a later properties message replaces an
   * earlier one.
   */
  private ImmutableMap<String, String> vmProperties = ImmutableMap.of();

  @Inject
  VmDataCollectingVisitor(Target target) {}

  @Override
  public void visit(VmPropertiesLogMessage logMessage) {
    vmProperties = logMessage.properties();
  }

  ImmutableMap<String, String> vmProperties() {
    return vmProperties;
  }
}
