/*
 * Checks that BenchmarkCreator sets each @Param field of a new benchmark instance from string
 * values, converting each value to the field's declared type, and refuses values it cannot convert
 * or names that match no field.
 */
package com.google.caliper.worker.instrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.caliper.Param;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.common.collect.ImmutableSortedMap;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BenchmarkCreatorTest {
  /**
   * One field for each kind of conversion: primitive int, boxed Long, String, boolean, char and an
   * enum.
   */
  static class ParameterBenchmark {
    @Param int size;
    @Param Long count;
    @Param String name;
    @Param boolean flag;
    @Param char letter;
    @Param TimeUnit unit;
  }

  /**
   * Takes names and values in alternating order; an odd count would index past the end of the
   * array.
   */
  private static ParameterBenchmark create(String... keysAndValues) {
    ImmutableSortedMap.Builder<String, String> parameters = ImmutableSortedMap.naturalOrder();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      parameters.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return (ParameterBenchmark) new BenchmarkCreator(ParameterBenchmark.class, parameters.build())
        .createBenchmarkInstance();
  }

  @Test
  public void convertsParameterValuesToTheFieldTypes() {
    ParameterBenchmark benchmark = create("size", "12", "count", "-3", "name", "x y",
        "flag", "true", "letter", "q", "unit", "SECONDS");
    assertEquals(12, benchmark.size);
    assertEquals(Long.valueOf(-3), benchmark.count);
    assertEquals("x y", benchmark.name);
    assertEquals(true, benchmark.flag);
    assertEquals('q', benchmark.letter);
    assertEquals(TimeUnit.SECONDS, benchmark.unit);
  }

  @Test
  public void refusesValuesOfTheWrongTypeAndUnknownParameters() {
    String[][] bad = {
        {"size", "twelve"}, {"flag", "yes"}, {"letter", "qq"}, {"unit", "WEEKS"}, {"other", "1"}};
    for (String[] parameter : bad) {
      // Each bad pair is passed as the whole varargs array, and the parameter's name labels the
      // assertion so a failing case can be told apart.
      assertThrows(parameter[0], InvalidBenchmarkException.class, () -> create(parameter));
    }
  }
}
