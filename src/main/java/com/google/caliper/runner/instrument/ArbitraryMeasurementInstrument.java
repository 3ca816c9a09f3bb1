/*
 * An instrument for methods that report their own measurement. Any @ArbitraryMeasurement method is
 * selected whatever its signature. createInstrumentedMethod then rejects one that takes arguments
 * or does not return double, so a wrong signature fails the benchmark rather than being skipped.
 * Each trial needs a single measurement with no warm-up, and trials may run in parallel.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.api.ArbitraryMeasurement;
import com.google.caliper.core.BenchmarkClassModel.MethodModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.InstrumentType;
import com.google.caliper.runner.config.SupportsVmType;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.experiment.TrialSchedulingPolicy;

/**
 * Reports the value that a method marked {@code @ArbitraryMeasurement} returns. Such a method takes
 * no argument and returns {@code double}; one call is the whole trial.
 */
@SupportsVmType({VmType.JVM, VmType.ANDROID})
public final class ArbitraryMeasurementInstrument extends Instrument {
  @Override
  public boolean isBenchmarkMethod(MethodModel method) {
    return method.isAnnotationPresent(ArbitraryMeasurement.class);
  }

  @Override
  public InstrumentedMethod createInstrumentedMethod(MethodModel benchmarkMethod) {
    if (!benchmarkMethod.parameterTypes().isEmpty()
        || !benchmarkMethod.returnType().equals("double")) {
      throw new InvalidBenchmarkException(
          "@ArbitraryMeasurement method %s must take no argument and return double",
          benchmarkMethod.name());
    }
    return new InstrumentedMethod(benchmarkMethod) {
      @Override
      public InstrumentType type() {
        return InstrumentType.ARBITRARY_MEASUREMENT;
      }

      @Override
      public MeasurementCollectingVisitor getMeasurementCollectingVisitor() {
        // One wanted measurement with zero warm-up means the first measurement counts and ends
        // collection.
        return new CollectingVisitor(1, 0);
      }
    };
  }

  @Override
  public TrialSchedulingPolicy schedulingPolicy() {
    return TrialSchedulingPolicy.PARALLEL;
  }
}
