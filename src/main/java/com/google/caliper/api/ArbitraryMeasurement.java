package com.google.caliper.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that takes no argument and returns a {@code double}: the value it returns is
 * reported as the measurement, in the given units.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ArbitraryMeasurement {
  /** The units of the returned value. */
  String units() default "";

  /** What the returned value is. */
  String description() default "";
}
