package com.google.caliper.bridge;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

/**
 * The answer to a {@link DryRunRequest}: the ids of the experiments that ran, and for each that
 * failed, the text of its failure.
 */
public final class DryRunLogMessage extends LogMessage {
  private static final long serialVersionUID = 1L;

  private final ImmutableSet<Integer> passed;
  private final ImmutableMap<Integer, String> failures;

  public DryRunLogMessage(Set<Integer> passed, Map<Integer, String> failures) {
    this.passed = ImmutableSet.copyOf(passed);
    this.failures = ImmutableMap.copyOf(failures);
  }

  public ImmutableSet<Integer> passed() {
    return passed;
  }

  public ImmutableMap<Integer, String> failures() {
    return failures;
  }

  @Override
  public void accept(LogMessageVisitor visitor) {
    visitor.visit(this);
  }
}
