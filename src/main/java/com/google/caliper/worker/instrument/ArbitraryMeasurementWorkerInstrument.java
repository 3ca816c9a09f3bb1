/*
 * Reports a value that the benchmark method computes rather than timing it. The constructor reads
 * the method's ArbitraryMeasurement annotation once, and each measurement invokes the method and
 * wraps the returned double as one measurement over one rep, in that annotation's units.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.api.ArbitraryMeasurement;
import com.google.caliper.model.Measurement;
import com.google.common.collect.ImmutableList;

import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reports the {@code double} that an {@code @ArbitraryMeasurement} method returns, in the units
 * and with the description that its annotation gives.
 */
public final class ArbitraryMeasurementWorkerInstrument extends WorkerInstrument {
  private final ArbitraryMeasurement annotation;

  @Inject
  ArbitraryMeasurementWorkerInstrument(
      Object benchmark, Method benchmarkMethod, Map<String, String> options) {
    super(benchmark, benchmarkMethod, options);
    // The method must carry the annotation, because measure reads its units and description.
    this.annotation = benchmarkMethod.getAnnotation(ArbitraryMeasurement.class);
  }

  @Override
  public ImmutableList<Measurement> measure() throws Exception {
    // A double result arrives boxed as a Double; any other return type fails this cast.
    double value = (Double) invoke(benchmarkMethod);
    return ImmutableList.of(
        new Measurement(value, 1, annotation.units(), annotation.description()));
  }

  @Override
  public void dryRun() throws Exception {
    invoke(benchmarkMethod);
  }
}
