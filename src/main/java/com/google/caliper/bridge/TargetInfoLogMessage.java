/*
 * Carries a worker's answer to a target info request: the model it built of the benchmark class
 * and the properties of its host, copied into an immutable map.
 */
package com.google.caliper.bridge;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** The answer to a {@link TargetInfoRequest}: the benchmark class's model and the host. */
public final class TargetInfoLogMessage extends LogMessage {
  private static final long serialVersionUID = 1L;

  private final BenchmarkClassModel model;
  private final ImmutableMap<String, String> hostProperties;

  public TargetInfoLogMessage(BenchmarkClassModel model, Map<String, String> hostProperties) {
    this.model = model;
    this.hostProperties = ImmutableMap.copyOf(hostProperties);
  }

  /**
   * The runner reads the class's methods and parameters from this model, so it need not load the
   * class itself.
   */
  public BenchmarkClassModel model() {
    return model;
  }

  public ImmutableMap<String, String> hostProperties() {
    return hostProperties;
  }

  @Override
  public void accept(LogMessageVisitor visitor) {
    visitor.visit(this);
  }
}
