/*
 * A value type for one unit of work: a benchmark method under one instrument, with one value per
 * parameter, on one target, plus a run-wide id. create derives the BenchmarkSpec from the method
 * and parameters so that it is computed once. toExperimentSpec packs the id, worker instrument
 * type, worker options and that spec for the worker.
 */
package com.google.caliper.runner.experiment;

import com.google.auto.value.AutoValue;
import com.google.caliper.bridge.ExperimentSpec;
import com.google.caliper.model.BenchmarkSpec;
import com.google.caliper.runner.instrument.Instrument;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableSortedMap;

/** A benchmark method, measured by an instrument, with one value of each parameter, on a target. */
@AutoValue
public abstract class Experiment {
  static Experiment create(
      int id,
      Instrument.InstrumentedMethod instrumentedMethod,
      ImmutableSortedMap<String, String> userParameters,
      Target target) {
    BenchmarkSpec benchmarkSpec = new BenchmarkSpec(
        instrumentedMethod.benchmarkMethod().declaringClassName(),
        instrumentedMethod.benchmarkMethod().name(),
        userParameters);
    // The id is part of equality, so two experiments with the same method, parameters and target
    // stay distinct when their ids differ.
    return new AutoValue_Experiment(id, instrumentedMethod, userParameters, target, benchmarkSpec);
  }

  public abstract int id();

  public abstract Instrument.InstrumentedMethod instrumentedMethod();

  public abstract ImmutableSortedMap<String, String> userParameters();

  public abstract Target target();

  public abstract BenchmarkSpec benchmarkSpec();

  /** What a worker needs to run this experiment. */
  public final ExperimentSpec toExperimentSpec() {
    return new ExperimentSpec(
        id(),
        instrumentedMethod().type(),
        instrumentedMethod().workerOptions(),
        benchmarkSpec());
  }

  /** For example {@code Fib.timeFib{size=10} [runtime on default@local]}. */
  @Override
  public String toString() {
    return benchmarkSpec() + " [" + instrumentedMethod().instrument().name() + " on "
        + target().name() + "]";
  }
}
