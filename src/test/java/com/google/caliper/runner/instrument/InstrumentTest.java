/*
 * Checks how each runner-side instrument picks benchmark methods and which InstrumentType it
 * assigns to each signature. The instruments are configured through configure(), and the methods
 * come from one model of the Methods class. It also checks how MeasurementCollectingVisitor
 * decides that warm-up has ended and that collection is done.
 */
package com.google.caliper.runner.instrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.caliper.Benchmark;
import com.google.caliper.api.ArbitraryMeasurement;
import com.google.caliper.bridge.MeasurementLogMessage;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.core.BenchmarkClassModel.MethodModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.InstrumentType;
import com.google.caliper.model.Measurement;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.util.ShortDuration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

/** Which methods each instrument measures, and how. */
public class InstrumentTest {
  static class Methods {
    @Benchmark void micro(int reps) {}
    @Benchmark void pico(long reps) {}
    @Benchmark void macro() {}
    /**
     * A String parameter fits no instrument's signature.
     */
    @Benchmark void wrong(String reps) {}
    @ArbitraryMeasurement double value() {
      return 1;
    }
    @ArbitraryMeasurement int count() {
      return 1;
    }
  }

  private static MethodModel method(String name) {
    // Finds the MethodModel by name; get() throws if no such method exists.
    return BenchmarkClassModel.create(Methods.class).methods().stream()
        .filter(method -> method.name().equals(name)).findFirst().get();
  }

  private static <T extends Instrument> T configure(T instrument, String... keysAndValues) {
    ImmutableMap.Builder<String, String> options = ImmutableMap.builder();
    // Arguments alternate key and value, so "measurements", "2" becomes one option.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      options.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    instrument.setOptions(options.build());
    // Each test passes a name, so every instrument is set up the same way.
    instrument.setInstrumentName("test");
    return instrument;
  }

  private static RuntimeInstrument runtime(String timingInterval) {
    // The timing interval varies per test, while warm-up and measurement count stay fixed.
    return configure(new RuntimeInstrument(ShortDuration.valueOf("20ns")),
        "warmup", "1s", "timingInterval", timingInterval, "measurements", "3");
  }

  @Test
  public void runtimeInstrumentMeasuresEachSignatureWithItsWorkerInstrument() {
    assertEquals(InstrumentType.RUNTIME_MICRO,
        runtime("1ms").createInstrumentedMethod(method("micro")).type());
    assertEquals(InstrumentType.RUNTIME_PICO,
        runtime("1ms").createInstrumentedMethod(method("pico")).type());
    assertEquals(InstrumentType.RUNTIME_MACRO,
        runtime("1ms").createInstrumentedMethod(method("macro")).type());
    assertThrows(InvalidBenchmarkException.class,
        () -> runtime("1ms").createInstrumentedMethod(method("wrong")));
    // An @ArbitraryMeasurement method is not a runtime benchmark.
    assertFalse(runtime("1ms").isBenchmarkMethod(method("value")));
  }

  @Test
  public void runtimeInstrumentRefusesTimingIntervalsNearTheTimerGranularity() {
    // 1ms is accepted above, while 10us is refused here, as is a value that is not a duration.
    assertThrows(InvalidConfigurationException.class,
        () -> runtime("10us").createInstrumentedMethod(method("micro")));
    assertThrows(InvalidConfigurationException.class,
        () -> runtime("soon").createInstrumentedMethod(method("micro")));
  }

  @Test
  public void visitorCountsMeasurementsOnlyAfterTheWarmupTime() throws Exception {
    // With two measurements and a 100-second warm-up, each 60-second measurement adds to the
    // warm-up sum.
    MeasurementCollectingVisitor visitor = new CollectingVisitor(2, 100_000_000_000L);
    MeasurementLogMessage sixtySeconds =
        new MeasurementLogMessage(ImmutableList.of(new Measurement(60e9, 1, "ns", "runtime")));
    // After one measurement, 60s is still short of 100s.
    sixtySeconds.accept(visitor);
    assertFalse(visitor.isWarmupComplete());
    sixtySeconds.accept(visitor);
    // Two measurements make 120s, past the warm-up.
    assertTrue(visitor.isWarmupComplete());
    sixtySeconds.accept(visitor);
    // Measurements taken during warm-up are not kept, so only one of two is collected so far.
    assertFalse(visitor.isDoneCollecting());
    sixtySeconds.accept(visitor);
    assertTrue(visitor.isDoneCollecting());
    assertEquals(2, visitor.getMeasurements().size());

    // Short measurements, such as one call of a macrobenchmark each, end it after the warm-up time.
    visitor = new CollectingVisitor(2, 50_000_000);
    MeasurementLogMessage oneNano =
        new MeasurementLogMessage(ImmutableList.of(new Measurement(1, 1, "ns", "runtime")));
    oneNano.accept(visitor);
    // Two 1ns measurements never reach 50ms, but the 60ms of elapsed time does.
    Thread.sleep(60);
    oneNano.accept(visitor);
    assertTrue(visitor.isWarmupComplete());
  }

  @Test
  public void arbitraryMeasurementNeedsANoArgumentMethodReturningDouble() {
    // Needs no options.
    Instrument arbitrary = configure(new ArbitraryMeasurementInstrument());
    assertTrue(arbitrary.isBenchmarkMethod(method("value")));
    assertFalse(arbitrary.isBenchmarkMethod(method("micro")));
    assertEquals(InstrumentType.ARBITRARY_MEASUREMENT,
        arbitrary.createInstrumentedMethod(method("value")).type());
    // count returns int rather than double, so it is refused.
    assertThrows(InvalidBenchmarkException.class,
        () -> arbitrary.createInstrumentedMethod(method("count")));
  }

  @Test
  public void allocationInstrumentMeasuresIntRepsAndNoArgumentMethods() {
    Instrument allocation = configure(new AllocationInstrument(), "measurements", "2");
    assertEquals(InstrumentType.ALLOCATION_MICRO,
        allocation.createInstrumentedMethod(method("micro")).type());
    assertEquals(InstrumentType.ALLOCATION_MACRO,
        allocation.createInstrumentedMethod(method("macro")).type());
    // A long reps parameter fits neither allocation signature.
    assertFalse(allocation.isBenchmarkMethod(method("pico")));
  }
}
