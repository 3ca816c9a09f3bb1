/*
 * Calls CaliperRunModule.provideBenchmarkParameters directly on a model of ParameterBenchmark and
 * parsed options. It checks that -D values replace a parameter's defaults, and that unknown names
 * or parameters left without values are refused.
 */
package com.google.caliper.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.caliper.Benchmark;
import com.google.caliper.Param;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.util.InvalidCommandException;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ObjectArrays;

import org.junit.Test;

public class CaliperRunModuleTest {
  static class ParameterBenchmark {
    @Param({"10", "100"})
    int size;

    @Param({"a"})
    String name;

    /**
     * Declares no values, so it gets values only from the command line.
     */
    @Param
    boolean flag;

    @Benchmark
    void run(int reps) {}
  }

  private static ImmutableSetMultimap<String, String> parameters(String... args) {
    // The benchmark class name goes first, as the positional argument, and the -D options follow.
    return CaliperRunModule.provideBenchmarkParameters(
        BenchmarkClassModel.create(ParameterBenchmark.class),
        CaliperOptions.parse(ObjectArrays.concat(ParameterBenchmark.class.getName(), args)));
  }

  @Test
  public void commandLineValuesReplaceTheDefaults() {
    // size's defaults 10 and 100 give way to 7, flag takes both given values, and name keeps its
    // default "a".
    assertEquals(
        ImmutableSetMultimap.of("flag", "true", "flag", "false", "name", "a", "size", "7"),
        parameters("-Dsize=7", "-Dflag=true,false"));
  }

  @Test
  public void unknownOrValuelessParametersAreRefused() {
    // flag is given here, so the only error is the unknown parameter count.
    assertThrows(InvalidCommandException.class, () -> parameters("-Dflag=true", "-Dcount=3"));
    // With no -D, flag has no values at all, which counts as a fault of the benchmark rather than
    // of the command.
    assertThrows(InvalidBenchmarkException.class, () -> parameters());
  }
}
