/*
 * Records one finished trial: its id, the run it belongs to, the host, the instrument and its
 * options, the benchmark spec, the target, the VM properties and the measurements. The constructor
 * rejects nulls in its single-value fields, copies the maps into sorted immutable maps and the
 * measurements into an immutable list, so a trial cannot change after it is built and is what each
 * ResultProcessor receives.
 */
package com.google.caliper.model;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The outcome of one trial: what ran, where, and what it measured. */
public final class Trial implements Serializable {
  private static final long serialVersionUID = 1L;

  private final UUID id;
  private final Run run;
  private final Host host;
  private final String instrument;
  private final ImmutableSortedMap<String, String> instrumentOptions;
  private final BenchmarkSpec benchmark;
  private final String target;
  private final ImmutableSortedMap<String, String> vmProperties;
  private final ImmutableList<Measurement> measurements;

  public Trial(
      UUID id,
      Run run,
      Host host,
      String instrument,
      Map<String, String> instrumentOptions,
      BenchmarkSpec benchmark,
      String target,
      Map<String, String> vmProperties,
      List<Measurement> measurements) {
    this.id = checkNotNull(id);
    this.run = checkNotNull(run);
    this.host = checkNotNull(host);
    this.instrument = checkNotNull(instrument);
    // Copying into an ImmutableSortedMap orders the options by key, so their order does not depend
    // on the map passed in.
    this.instrumentOptions = ImmutableSortedMap.copyOf(instrumentOptions);
    this.benchmark = checkNotNull(benchmark);
    this.target = checkNotNull(target);
    this.vmProperties = ImmutableSortedMap.copyOf(vmProperties);
    // The copied list keeps the given order of the measurements.
    this.measurements = ImmutableList.copyOf(measurements);
  }

  public UUID id() {
    return id;
  }

  public Run run() {
    return run;
  }

  public Host host() {
    return host;
  }

  /** The name of the instrument that measured. */
  public String instrument() {
    return instrument;
  }

  public ImmutableSortedMap<String, String> instrumentOptions() {
    return instrumentOptions;
  }

  public BenchmarkSpec benchmark() {
    return benchmark;
  }

  /** The name of the target, {@code vm@device}. */
  public String target() {
    return target;
  }

  public ImmutableSortedMap<String, String> vmProperties() {
    return vmProperties;
  }

  public ImmutableList<Measurement> measurements() {
    return measurements;
  }
}
