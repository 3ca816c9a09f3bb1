/*
 * Times a benchmark method that takes no argument, one reflective invocation per measurement,
 * using the injected ticker. Each measurement reports the elapsed nanoseconds over one rep.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.model.Measurement;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;

import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Inject;

/** Times a benchmark method that takes no argument: one invocation per measurement. */
public final class MacrobenchmarkWorkerInstrument extends WorkerInstrument {
  private final Ticker ticker;

  @Inject
  MacrobenchmarkWorkerInstrument(
      Object benchmark, Method benchmarkMethod, Ticker ticker, Map<String, String> options) {
    super(benchmark, benchmarkMethod, options);
    this.ticker = ticker;
  }

  @Override
  public ImmutableList<Measurement> measure() throws Exception {
    long start = ticker.read();
    invoke(benchmarkMethod);
    // Only differences of ticker readings mean anything: a start of 1000 and an end of 5500 give
    // 4500 ns.
    long elapsed = ticker.read() - start;
    return ImmutableList.of(new Measurement(elapsed, 1, "ns", "runtime"));
  }

  @Override
  public void dryRun() throws Exception {
    // A dry run makes the same call without timing it.
    invoke(benchmarkMethod);
  }
}
