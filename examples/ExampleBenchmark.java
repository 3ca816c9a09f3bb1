/*
 * Measures two workloads over random integers generated once per experiment: sorting a fresh copy
 * of the array, and summing its elements in a cycle.
 */
package example;

import com.google.caliper.BeforeExperiment;
import com.google.caliper.Benchmark;
import com.google.caliper.Param;

import java.util.Arrays;
import java.util.Random;

/** An example benchmark: sorting an array of the given length, and summing it. */
public class ExampleBenchmark {
  @Param({"10", "1000"})
  int length;

  private int[] values;

  @BeforeExperiment
  void setUp() {
    values = new Random(42).ints(length).toArray();
  }

  @Benchmark
  int sort(int reps) {
    int dummy = 0;
    for (int i = 0; i < reps; i++) {
      int[] copy = values.clone();
      Arrays.sort(copy);
      // Adding the smallest element to the returned total gives each sort a result that is used.
      dummy += copy[0];
    }
    return dummy;
  }

  @Benchmark
  long sum(long reps) {
    long sum = 0;
    for (long i = 0; i < reps; i++) {
      sum += values[(int) (i % length)];
    }
    return sum;
  }
}
