package com.google.caliper.worker.instrument;

import com.google.caliper.model.Measurement;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Inject;

/**
 * Measures one benchmark method of one benchmark instance in the worker. The worker sets the
 * benchmark up, bootstraps the instrument, then asks for measurements until the runner has enough,
 * and tears the benchmark down.
 */
public abstract class WorkerInstrument {
  @Inject @BeforeExperimentMethods ImmutableSet<Method> beforeExperimentMethods;
  @Inject @AfterExperimentMethods ImmutableSet<Method> afterExperimentMethods;

  protected final Object benchmark;
  protected final Method benchmarkMethod;
  private final boolean gcBeforeEach;

  protected WorkerInstrument(Object benchmark, Method benchmarkMethod) {
    this(benchmark, benchmarkMethod, ImmutableMap.of());
  }

  /** With the option {@code gcBeforeEach}, garbage is collected before each measurement. */
  protected WorkerInstrument(
      Object benchmark, Method benchmarkMethod, Map<String, String> options) {
    this.benchmark = benchmark;
    this.benchmarkMethod = benchmarkMethod;
    this.gcBeforeEach = Boolean.parseBoolean(options.get("gcBeforeEach"));
  }

  /** Runs the benchmark's {@code @BeforeExperiment} methods. */
  public void setUpBenchmark() throws Exception {
    for (Method method : beforeExperimentMethods) {
      invoke(method);
    }
  }

  /** Runs the benchmark's {@code @AfterExperiment} methods. */
  public void tearDownBenchmark() throws Exception {
    for (Method method : afterExperimentMethods) {
      invoke(method);
    }
  }

  /** Runs once before the first measurement. */
  public void bootstrap() throws Exception {}

  /** Runs before each measurement; {@code inWarmup} tells whether the measurement will count. */
  public void preMeasure(boolean inWarmup) throws Exception {
    if (gcBeforeEach) {
      System.gc();
    }
  }

  /** Runs after each measurement. */
  public void postMeasure() throws Exception {}

  /** Runs the benchmark method and returns what was measured. */
  public abstract ImmutableList<Measurement> measure() throws Exception;

  /** Runs the benchmark method once, with one rep, measuring nothing. */
  public abstract void dryRun() throws Exception;

  /**
   * Invokes the method on the benchmark instance. What the method throws is thrown as it is, not
   * wrapped.
   */
  protected final Object invoke(Method method, Object... args) throws Exception {
    try {
      return method.invoke(benchmark, args);
    } catch (InvocationTargetException e) {
      Throwables.throwIfInstanceOf(e.getCause(), Exception.class);
      Throwables.throwIfUnchecked(e.getCause());
      throw e;
    }
  }
}
