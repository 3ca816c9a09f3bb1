/*
 * Measures heap allocation of a benchmark method that takes no argument. The constructor turns the
 * method into a handle of type (Object)void, and each measurement brackets one exact call between
 * the recorder's start and stop, reporting the bytes over one rep. Bootstrap takes that
 * measurement once and discards it, while a dry run calls the method reflectively without
 * recording.
 */
package com.google.caliper.worker;

import com.google.caliper.model.Measurement;
import com.google.caliper.worker.instrument.WorkerInstrument;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableList;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import javax.inject.Inject;

/** Measures the bytes that one invocation of a benchmark method taking no argument allocates. */
public final class MacrobenchmarkAllocationWorkerInstrument extends WorkerInstrument {
  private final AllocationRecorder recorder;
  private final MethodHandle benchmarkHandle;

  @Inject
  MacrobenchmarkAllocationWorkerInstrument(
      Object benchmark, Method benchmarkMethod, AllocationRecorder recorder) {
    super(benchmark, benchmarkMethod);
    this.recorder = recorder;
    this.benchmarkHandle =
        AllocationRecorder.handle(benchmarkMethod, MethodType.methodType(void.class, Object.class));
  }

  /** Measures once unreported, so that what only a first call allocates is not counted. */
  @Override
  public void bootstrap() throws Exception {
    measure();
  }

  @Override
  public ImmutableList<Measurement> measure() throws Exception {
    recorder.start();
    try {
      // invokeExact needs the call to match the handle's type exactly, so the benchmark is passed
      // as an Object and nothing is returned.
      benchmarkHandle.invokeExact(benchmark);
    } catch (Throwable t) {
      // Checked exceptions and unchecked throwables are rethrown unchanged, and any other
      // Throwable is wrapped in an AssertionError.
      Throwables.throwIfInstanceOf(t, Exception.class);
      Throwables.throwIfUnchecked(t);
      throw new AssertionError(t);
    }
    // The recorder is stopped only when the call returns normally.
    long bytes = recorder.stop();
    return ImmutableList.of(new Measurement(bytes, 1, "bytes", "allocation"));
  }

  @Override
  public void dryRun() throws Exception {
    invoke(benchmarkMethod);
  }
}
