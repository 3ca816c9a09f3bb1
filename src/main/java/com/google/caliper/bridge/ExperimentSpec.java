/*
 * Bundles what a worker needs to run one experiment: an id, the instrument kind, options for the
 * worker's instrument, and the benchmark with its parameter values. The constructor rejects a null
 * instrument type or benchmark and copies the options into an immutable map, so the spec cannot
 * change after it is built and can be sent to a worker inside a request.
 */
package com.google.caliper.bridge;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.caliper.model.BenchmarkSpec;
import com.google.caliper.model.InstrumentType;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;

/** What a worker needs to run an experiment: the benchmark and the instrument that measures it. */
public final class ExperimentSpec implements Serializable {
  private static final long serialVersionUID = 1L;

  private final int id;
  private final InstrumentType instrumentType;
  private final ImmutableMap<String, String> workerInstrumentOptions;
  private final BenchmarkSpec benchmarkSpec;

  public ExperimentSpec(
      int id,
      InstrumentType instrumentType,
      Map<String, String> workerInstrumentOptions,
      BenchmarkSpec benchmarkSpec) {
    this.id = id;
    this.instrumentType = checkNotNull(instrumentType);
    // ImmutableMap.copyOf throws on a null map or on null keys or values.
    this.workerInstrumentOptions = ImmutableMap.copyOf(workerInstrumentOptions);
    this.benchmarkSpec = checkNotNull(benchmarkSpec);
  }

  /** The id of the experiment in the runner. */
  public int id() {
    return id;
  }

  public InstrumentType instrumentType() {
    return instrumentType;
  }

  public ImmutableMap<String, String> workerInstrumentOptions() {
    return workerInstrumentOptions;
  }

  public BenchmarkSpec benchmarkSpec() {
    return benchmarkSpec;
  }
}
