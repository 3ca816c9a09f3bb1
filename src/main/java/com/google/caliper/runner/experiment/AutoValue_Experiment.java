/*
 * Concrete immutable Experiment holding an id, an instrumented method, sorted user parameters, a
 * target and a benchmark spec. The constructor rejects null for each reference field, which lets
 * equals and hashCode dereference them without checks. Two experiments are equal only when all
 * five values match. equals accepts any Experiment implementation and compares through its
 * accessors.
 */
package com.google.caliper.runner.experiment;

import com.google.caliper.model.BenchmarkSpec;
import com.google.caliper.runner.instrument.Instrument;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableSortedMap;

final class AutoValue_Experiment extends Experiment {

  private final int id;
  private final Instrument.InstrumentedMethod instrumentedMethod;
  private final ImmutableSortedMap<String, String> userParameters;
  private final Target target;
  private final BenchmarkSpec benchmarkSpec;

  AutoValue_Experiment(
      int id,
      Instrument.InstrumentedMethod instrumentedMethod,
      ImmutableSortedMap<String, String> userParameters,
      Target target,
      BenchmarkSpec benchmarkSpec) {
    this.id = id;
    // The null checks run field by field in declaration order, so the message names the earliest
    // null argument. id is a primitive and needs no check.
    if (instrumentedMethod == null) {
      throw new NullPointerException("Null instrumentedMethod");
    }
    this.instrumentedMethod = instrumentedMethod;
    if (userParameters == null) {
      throw new NullPointerException("Null userParameters");
    }
    this.userParameters = userParameters;
    if (target == null) {
      throw new NullPointerException("Null target");
    }
    this.target = target;
    if (benchmarkSpec == null) {
      throw new NullPointerException("Null benchmarkSpec");
    }
    this.benchmarkSpec = benchmarkSpec;
  }

  @Override
  public int id() {
    return id;
  }

  @Override
  public Instrument.InstrumentedMethod instrumentedMethod() {
    return instrumentedMethod;
  }

  @Override
  public ImmutableSortedMap<String, String> userParameters() {
    return userParameters;
  }

  @Override
  public Target target() {
    return target;
  }

  @Override
  public BenchmarkSpec benchmarkSpec() {
    return benchmarkSpec;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other object through its accessors rather than its fields, so any Experiment
    // implementation can compare equal to this one.
    if (o instanceof Experiment) {
      Experiment that = (Experiment) o;
      return (this.id == that.id())
          && this.instrumentedMethod.equals(that.instrumentedMethod())
          && this.userParameters.equals(that.userParameters())
          && this.target.equals(that.target())
          && this.benchmarkSpec.equals(that.benchmarkSpec());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field in turn by multiplying by 1000003 and XOR-ing in the field's hash, so field
    // order changes the result. For id 2, the first step gives (1*1000003)^2 = 1000001. Overflow
    // wraps around as Java int arithmetic does.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id;
    h$ *= 1000003;
    h$ ^= this.instrumentedMethod.hashCode();
    h$ *= 1000003;
    h$ ^= this.userParameters.hashCode();
    h$ *= 1000003;
    h$ ^= this.target.hashCode();
    h$ *= 1000003;
    h$ ^= this.benchmarkSpec.hashCode();
    return h$;
  }

}
