/*
 * An instrument that measures allocation, marked JVM-only by its annotation, whose trials may run
 * in parallel with others. It accepts @Benchmark methods that take nothing or a single int. It
 * picks the macro worker instrument for the no-argument form and the micro one for the int form,
 * and collects the configured number of measurements with no warm-up.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.Benchmark;
import com.google.caliper.core.BenchmarkClassModel.MethodModel;
import com.google.caliper.model.InstrumentType;
import com.google.caliper.runner.config.SupportsVmType;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.experiment.TrialSchedulingPolicy;
import com.google.common.collect.ImmutableList;

/**
 * Measures the bytes that {@code (int reps)} and no-argument benchmark methods allocate, with the
 * JDK's count of the bytes each thread allocates; so it runs on JVMs only.
 */
@SupportsVmType(VmType.JVM)
public final class AllocationInstrument extends Instrument {
  @Override
  public boolean isBenchmarkMethod(MethodModel method) {
    // Parameter types are compared as type names, so only a lone primitive int qualifies; Integer
    // or two ints do not.
    return method.isAnnotationPresent(Benchmark.class)
        && (method.parameterTypes().isEmpty()
            || method.parameterTypes().equals(ImmutableList.of("int")));
  }

  @Override
  public InstrumentedMethod createInstrumentedMethod(MethodModel benchmarkMethod) {
    InstrumentType type = benchmarkMethod.parameterTypes().isEmpty()
        ? InstrumentType.ALLOCATION_MACRO
        : InstrumentType.ALLOCATION_MICRO;
    // Read each time a method is instrumented, so a missing, non-numeric or non-positive
    // measurements option fails at that point.
    int measurements = positiveIntOption("measurements");
    return new InstrumentedMethod(benchmarkMethod) {
      @Override
      public InstrumentType type() {
        return type;
      }

      @Override
      public MeasurementCollectingVisitor getMeasurementCollectingVisitor() {
        return new CollectingVisitor(measurements, 0);
      }
    };
  }

  @Override
  public TrialSchedulingPolicy schedulingPolicy() {
    return TrialSchedulingPolicy.PARALLEL;
  }
}
