package com.google.caliper.bridge;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** The properties of the VM that runs a trial, sent before its first measurement. */
public final class VmPropertiesLogMessage extends LogMessage {
  private static final long serialVersionUID = 1L;

  private final ImmutableMap<String, String> properties;

  public VmPropertiesLogMessage(Map<String, String> properties) {
    this.properties = ImmutableMap.copyOf(properties);
  }

  public ImmutableMap<String, String> properties() {
    return properties;
  }

  @Override
  public void accept(LogMessageVisitor visitor) {
    visitor.visit(this);
  }
}
