package com.google.caliper.util;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A length of time, zero or more, read from text such as {@code 10s} or {@code 500ms}. */
public final class ShortDuration implements Comparable<ShortDuration> {
  private static final Pattern PATTERN = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*([a-z]*)");

  private static final ImmutableMap<String, TimeUnit> UNITS =
      ImmutableMap.<String, TimeUnit>builder()
          .put("ns", TimeUnit.NANOSECONDS)
          .put("us", TimeUnit.MICROSECONDS)
          .put("ms", TimeUnit.MILLISECONDS)
          .put("s", TimeUnit.SECONDS)
          .put("m", TimeUnit.MINUTES)
          .put("h", TimeUnit.HOURS)
          .build();

  private final long nanos;

  private ShortDuration(long nanos) {
    this.nanos = nanos;
  }

  public static ShortDuration of(long duration, TimeUnit unit) {
    checkArgument(duration >= 0, "negative duration: %s", duration);
    return new ShortDuration(unit.toNanos(duration));
  }

  public static ShortDuration zero() {
    return new ShortDuration(0);
  }

  /**
   * Parses a number followed by one of the units ns, us, ms, s, m and h; the unit may be left out
   * only for zero.
   */
  public static ShortDuration valueOf(String text) {
    Matcher matcher = PATTERN.matcher(text.trim().toLowerCase(Locale.ROOT));
    checkArgument(matcher.matches(), "invalid duration: %s", text);
    double number = Double.parseDouble(matcher.group(1));
    String unitName = matcher.group(2);
    if (unitName.isEmpty()) {
      checkArgument(number == 0, "duration needs a unit: %s", text);
      return zero();
    }
    TimeUnit unit = UNITS.get(unitName);
    checkArgument(unit != null, "invalid duration unit in %s", text);
    return new ShortDuration(Math.round(number * unit.toNanos(1)));
  }

  public long to(TimeUnit unit) {
    return unit.convert(nanos, TimeUnit.NANOSECONDS);
  }

  public ShortDuration times(long multiplier) {
    return new ShortDuration(nanos * multiplier);
  }

  @Override
  public int compareTo(ShortDuration that) {
    return Long.compare(nanos, that.nanos);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ShortDuration && ((ShortDuration) o).nanos == nanos;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(nanos);
  }

  /** The duration in the largest of its units that holds it whole, such as {@code 1500ms}. */
  @Override
  public String toString() {
    if (nanos == 0) {
      return "0s";
    }
    String result = nanos + "ns";
    for (Map.Entry<String, TimeUnit> entry : UNITS.entrySet()) {
      long unitNanos = entry.getValue().toNanos(1);
      if (nanos % unitNanos == 0) {
        result = (nanos / unitNanos) + entry.getKey();
      }
    }
    return result;
  }
}
