package com.google.caliper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a benchmark class as a parameter. Each of its values, given here or on the
 * command line with {@code -Dname=v1,v2}, makes its own experiments.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
  /** The default values, as strings that are converted to the field's type. */
  String[] value() default {};
}
