package com.google.caliper.worker;

import com.google.caliper.model.Measurement;
import com.google.caliper.worker.instrument.WorkerInstrument;
import com.google.common.collect.ImmutableList;

import java.lang.reflect.Method;

import javax.inject.Inject;

/** Measures the bytes that one invocation of a benchmark method taking no argument allocates. */
public final class MacrobenchmarkAllocationWorkerInstrument extends WorkerInstrument {
  /** Made once, so that the call allocates no argument array while recording. */
  private static final Object[] NO_ARGS = {};

  private final AllocationRecorder recorder;

  @Inject
  MacrobenchmarkAllocationWorkerInstrument(
      Object benchmark, Method benchmarkMethod, AllocationRecorder recorder) {
    super(benchmark, benchmarkMethod);
    this.recorder = recorder;
  }

  /** Calls the method once unrecorded, so that what only a first call allocates is not counted. */
  @Override
  public void bootstrap() throws Exception {
    dryRun();
  }

  @Override
  public ImmutableList<Measurement> measure() throws Exception {
    recorder.start();
    invoke(benchmarkMethod, NO_ARGS);
    long bytes = recorder.stop();
    return ImmutableList.of(new Measurement(bytes, 1, "bytes", "allocation"));
  }

  @Override
  public void dryRun() throws Exception {
    invoke(benchmarkMethod);
  }
}
