package com.google.caliper.worker.instrument;

import com.google.caliper.model.Measurement;
import com.google.caliper.util.ShortDuration;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Times a benchmark method that runs its work a given number of reps. Bootstrapping times one rep;
 * each measurement runs about as many reps as fill the timing interval at the time per rep seen
 * last, varied at random.
 */
public abstract class RuntimeWorkerInstrument extends WorkerInstrument {
  private final Random random;
  private final Ticker ticker;
  private final long timingIntervalNanos;
  private final long maxReps;

  /** The nanoseconds per rep of the last measurement. */
  private double nanosPerRep;

  RuntimeWorkerInstrument(
      Object benchmark,
      Method benchmarkMethod,
      Random random,
      Ticker ticker,
      Map<String, String> options,
      long maxReps) {
    super(benchmark, benchmarkMethod, options);
    this.random = random;
    this.ticker = ticker;
    this.timingIntervalNanos =
        ShortDuration.valueOf(options.get("timingInterval")).to(TimeUnit.NANOSECONDS);
    this.maxReps = maxReps;
  }

  @Override
  public void bootstrap() throws Exception {
    time(1);
  }

  @Override
  public ImmutableList<Measurement> measure() throws Exception {
    double targetReps = timingIntervalNanos / nanosPerRep * (0.5 + random.nextDouble());
    return ImmutableList.of(time((long) Math.max(1, Math.min(maxReps, targetReps))));
  }

  private Measurement time(long reps) throws Exception {
    long start = ticker.read();
    invokeReps(reps);
    long elapsed = ticker.read() - start;
    nanosPerRep = (double) Math.max(elapsed, 1) / reps;
    return new Measurement(elapsed, reps, "ns", "runtime");
  }

  @Override
  public void dryRun() throws Exception {
    invokeReps(1);
  }

  /** Invokes the benchmark method with the given reps. */
  abstract void invokeReps(long reps) throws Exception;

  /** A benchmark method that takes {@code int reps}. */
  public static final class Micro extends RuntimeWorkerInstrument {
    @Inject
    Micro(
        Object benchmark,
        Method benchmarkMethod,
        Random random,
        Ticker ticker,
        Map<String, String> options) {
      super(benchmark, benchmarkMethod, random, ticker, options, Integer.MAX_VALUE);
    }

    @Override
    void invokeReps(long reps) throws Exception {
      invoke(benchmarkMethod, (int) reps);
    }
  }

  /** A benchmark method that takes {@code long reps}. */
  public static final class Pico extends RuntimeWorkerInstrument {
    @Inject
    Pico(
        Object benchmark,
        Method benchmarkMethod,
        Random random,
        Ticker ticker,
        Map<String, String> options) {
      super(benchmark, benchmarkMethod, random, ticker, options, Long.MAX_VALUE);
    }

    @Override
    void invokeReps(long reps) throws Exception {
      invoke(benchmarkMethod, reps);
    }
  }
}
