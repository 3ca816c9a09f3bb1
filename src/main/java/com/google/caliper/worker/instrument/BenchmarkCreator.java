package com.google.caliper.worker.instrument;

import com.google.caliper.Param;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.primitives.Primitives;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.inject.Inject;

/**
 * Creates an instance of the benchmark class with its no-argument constructor and sets its
 * {@code @Param} fields from the parameter values, given as strings.
 */
final class BenchmarkCreator {
  private final Class<?> benchmarkClass;
  private final ImmutableSortedMap<String, String> parameters;

  @Inject
  BenchmarkCreator(Class<?> benchmarkClass, ImmutableSortedMap<String, String> parameters) {
    this.benchmarkClass = benchmarkClass;
    this.parameters = parameters;
  }

  Object createBenchmarkInstance() {
    Object instance;
    try {
      Constructor<?> constructor = benchmarkClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      instance = constructor.newInstance();
    } catch (NoSuchMethodException e) {
      throw new InvalidBenchmarkException(
          "Class '%s' has no parameterless constructor", benchmarkClass.getName());
    } catch (InvocationTargetException e) {
      Throwables.throwIfUnchecked(e.getCause());
      throw new RuntimeException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
    for (Map.Entry<String, String> parameter : parameters.entrySet()) {
      Field field = parameterField(parameter.getKey());
      field.setAccessible(true);
      try {
        field.set(instance, convert(field, parameter.getValue()));
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
    return instance;
  }

  private Field parameterField(String name) {
    try {
      Field field = benchmarkClass.getDeclaredField(name);
      if (field.isAnnotationPresent(Param.class)) {
        return field;
      }
    } catch (NoSuchFieldException e) {
      // reported below
    }
    throw new InvalidBenchmarkException(
        "Class '%s' has no parameter named '%s'", benchmarkClass.getName(), name);
  }

  /**
   * Converts the value to the field's type: a String as it is, a char from a single character, a
   * boolean from {@code true} or {@code false}, an enum constant by name, anything else (numbers
   * included) with the static {@code valueOf(String)} of the type.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(Field field, String value) {
    Class<?> type = Primitives.wrap(field.getType());
    try {
      if (type == String.class) {
        return value;
      } else if (type == Character.class) {
        if (value.length() == 1) {
          return value.charAt(0);
        }
      } else if (type == Boolean.class) {
        if (value.equals("true") || value.equals("false")) {
          return Boolean.valueOf(value);
        }
      } else if (type.isEnum()) {
        return Enum.valueOf((Class) type, value);
      } else {
        Method valueOf = type.getDeclaredMethod("valueOf", String.class);
        valueOf.setAccessible(true);
        return valueOf.invoke(null, value);
      }
    } catch (IllegalArgumentException | ReflectiveOperationException e) {
      // reported below
    }
    throw new InvalidBenchmarkException(
        "Invalid value '%s' for parameter '%s' of type %s",
        value, field.getName(), field.getType().getName());
  }
}
