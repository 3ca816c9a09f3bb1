package com.google.caliper.worker;

import com.google.caliper.model.Measurement;
import com.google.caliper.worker.instrument.WorkerInstrument;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableList;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.Random;

import javax.inject.Inject;

/**
 * Measures the bytes that a benchmark method taking {@code int reps} allocates, over a number of
 * reps chosen at random for each measurement.
 */
public final class MicrobenchmarkAllocationWorkerInstrument extends WorkerInstrument {
  private static final int MAX_REPS = 100;

  private final AllocationRecorder recorder;
  private final Random random;
  private final MethodHandle benchmarkHandle;

  @Inject
  MicrobenchmarkAllocationWorkerInstrument(
      Object benchmark, Method benchmarkMethod, AllocationRecorder recorder, Random random) {
    super(benchmark, benchmarkMethod);
    this.recorder = recorder;
    this.random = random;
    this.benchmarkHandle = AllocationRecorder.handle(
        benchmarkMethod, MethodType.methodType(void.class, Object.class, int.class));
  }

  /** Measures once unreported, so that what only a first call allocates is not counted. */
  @Override
  public void bootstrap() throws Exception {
    measure();
  }

  @Override
  public ImmutableList<Measurement> measure() throws Exception {
    int reps = 1 + random.nextInt(MAX_REPS);
    recorder.start();
    try {
      benchmarkHandle.invokeExact(benchmark, reps);
    } catch (Throwable t) {
      Throwables.throwIfInstanceOf(t, Exception.class);
      Throwables.throwIfUnchecked(t);
      throw new AssertionError(t);
    }
    long bytes = recorder.stop();
    return ImmutableList.of(new Measurement(bytes, reps, "bytes", "allocation"));
  }

  @Override
  public void dryRun() throws Exception {
    invoke(benchmarkMethod, 1);
  }
}
