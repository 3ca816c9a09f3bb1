/*
 * Times @Benchmark methods. createInstrumentedMethod picks a runtime measurement type from the
 * method's parameter list and checks the configured timingInterval against the measured
 * granularity of System.nanoTime. It then returns an instrumented method whose visitor is built
 * from the measurements and warmup options.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.Benchmark;
import com.google.caliper.core.BenchmarkClassModel.MethodModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.InstrumentType;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.config.SupportsVmType;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.experiment.TrialSchedulingPolicy;
import com.google.caliper.util.ShortDuration;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Measures the time that benchmark methods take: {@code (int reps)} and {@code (long reps)}
 * methods over many reps, methods without argument one run at a time. Its trials run one at a
 * time, so that they do not disturb each other.
 */
@SupportsVmType({VmType.JVM, VmType.ANDROID})
public final class RuntimeInstrument extends Instrument {
  /** How much longer than the granularity of the timer the timing interval must be at least. */
  private static final int TIMING_INTERVAL_PER_GRANULARITY = 1000;

  // Provided by InstrumentModule from the @NanoTimeGranularity binding; the lower bound for
  // timingInterval is derived from it.
  private final ShortDuration nanoTimeGranularity;

  @Inject
  RuntimeInstrument(@NanoTimeGranularity ShortDuration nanoTimeGranularity) {
    this.nanoTimeGranularity = nanoTimeGranularity;
  }

  @Override
  public boolean isBenchmarkMethod(MethodModel method) {
    return method.isAnnotationPresent(Benchmark.class);
  }

  @Override
  public InstrumentedMethod createInstrumentedMethod(MethodModel benchmarkMethod) {
    ImmutableList<String> parameterTypes = benchmarkMethod.parameterTypes();
    InstrumentType type;
    // Parameter types are compared as type names: exactly one int selects RUNTIME_MICRO, exactly
    // one long RUNTIME_PICO, none RUNTIME_MACRO; (int, int) or (String) fail below.
    if (parameterTypes.equals(ImmutableList.of("int"))) {
      type = InstrumentType.RUNTIME_MICRO;
    } else if (parameterTypes.equals(ImmutableList.of("long"))) {
      type = InstrumentType.RUNTIME_PICO;
    } else if (parameterTypes.isEmpty()) {
      type = InstrumentType.RUNTIME_MACRO;
    } else {
      throw new InvalidBenchmarkException(
          "Benchmark method %s must take (int reps), (long reps) or no argument",
          benchmarkMethod.name());
    }
    ShortDuration timingInterval = durationOption("timingInterval");
    // Example: a granularity of 30ns requires a timingInterval of at least 30000ns, that is 30us;
    // 10us would be rejected.
    if (timingInterval.compareTo(nanoTimeGranularity.times(TIMING_INTERVAL_PER_GRANULARITY)) < 0) {
      throw new InvalidConfigurationException(
          "The timing interval %s (instrument.%s.options.timingInterval) must be at least %s "
              + "times the granularity of System.nanoTime, %s",
          timingInterval, name(), TIMING_INTERVAL_PER_GRANULARITY, nanoTimeGranularity);
    }
    // These options are read here, once per benchmark method, so a bad value fails at setup; every
    // visitor made later reuses the captured values.
    int measurements = positiveIntOption("measurements");
    long warmupNanos = durationOption("warmup").to(TimeUnit.NANOSECONDS);
    return new InstrumentedMethod(benchmarkMethod) {
      @Override
      public InstrumentType type() {
        return type;
      }

      @Override
      public MeasurementCollectingVisitor getMeasurementCollectingVisitor() {
        // A new visitor is made on each call, built from the measurements and warmupNanos captured
        // by the enclosing method.
        return new CollectingVisitor(measurements, warmupNanos);
      }
    };
  }

  @Override
  public TrialSchedulingPolicy schedulingPolicy() {
    return TrialSchedulingPolicy.SERIAL;
  }
}
