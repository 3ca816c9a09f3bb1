/*
 * Checks that ShortDuration.valueOf parses a number with a unit suffix and that to(TimeUnit)
 * converts it.
 */
package com.google.caliper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ShortDurationTest {
  @Test
  public void parsesDurationsWithUnits() {
    assertEquals(10_000, ShortDuration.valueOf("10s").to(TimeUnit.MILLISECONDS));
    assertEquals(500, ShortDuration.valueOf("500ms").to(TimeUnit.MILLISECONDS));
    // A fractional count is accepted: 1.5 seconds is 1500 ms, and toString prints that value in
    // milliseconds.
    assertEquals(1_500, ShortDuration.valueOf("1.5s").to(TimeUnit.MILLISECONDS));
    assertEquals(120, ShortDuration.valueOf("2m").to(TimeUnit.SECONDS));
    assertEquals(0, ShortDuration.valueOf("0").to(TimeUnit.NANOSECONDS));
    assertEquals("1500ms", ShortDuration.valueOf("1.5s").toString());
  }

  @Test
  public void refusesMalformedDurations() {
    // A bare 0 is accepted above, but a bare 5, a negative value, an unknown unit and empty text
    // are all refused.
    for (String text : new String[] {"5", "abc", "-1s", "3 parsecs", ""}) {
      assertThrows(text, IllegalArgumentException.class, () -> ShortDuration.valueOf(text));
    }
  }
}
