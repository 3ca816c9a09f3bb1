/*
 * Identifies one benchmark by class name, method name and a sorted map from parameter name to
 * value, none of which may be null. Equality and hash code use all three, so two specs naming the
 * same method with the same values are equal, and the text form shortens the class to its simple
 * name.
 */
package com.google.caliper.model;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSortedMap;

import java.io.Serializable;
import java.util.Objects;

/** A benchmark method of a class with one value for each of the class's parameters. */
public final class BenchmarkSpec implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String className;
  private final String methodName;
  private final ImmutableSortedMap<String, String> parameters;

  public BenchmarkSpec(
      String className, String methodName, ImmutableSortedMap<String, String> parameters) {
    this.className = checkNotNull(className);
    this.methodName = checkNotNull(methodName);
    this.parameters = checkNotNull(parameters);
  }

  public String className() {
    return className;
  }

  public String methodName() {
    return methodName;
  }

  public ImmutableSortedMap<String, String> parameters() {
    return parameters;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BenchmarkSpec) {
      BenchmarkSpec that = (BenchmarkSpec) o;
      return className.equals(that.className)
          && methodName.equals(that.methodName)
          && parameters.equals(that.parameters);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(className, methodName, parameters);
  }

  /** For example {@code Fib.timeFib{size=10}}. */
  @Override
  public String toString() {
    // lastIndexOf returns -1 when the name has no dot, so the whole name is kept; com.example.Fib
    // yields Fib.
    String simpleName = className.substring(className.lastIndexOf('.') + 1);
    // The map is sorted by key, so parameters print in name order, for example {length=1000,
    // size=10}.
    return simpleName + "." + methodName + "{" + Joiner.on(", ").withKeyValueSeparator("=")
        .join(parameters) + "}";
  }
}
