package com.google.caliper.core;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.caliper.Benchmark;
import com.google.caliper.Param;
import com.google.caliper.api.ArbitraryMeasurement;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedMap;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * What a benchmark class holds: its benchmark methods and its parameters with their default
 * values. It is built in a worker, where the class is loaded, and read by the runner, which need
 * not load the class.
 */
public final class BenchmarkClassModel implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String name;
  private final ImmutableSet<MethodModel> methods;
  private final ImmutableSortedMap<String, ImmutableList<String>> parameters;

  private BenchmarkClassModel(
      String name,
      ImmutableSet<MethodModel> methods,
      ImmutableSortedMap<String, ImmutableList<String>> parameters) {
    this.name = name;
    this.methods = methods;
    this.parameters = parameters;
  }

  /**
   * Builds the model of the given class from the methods it declares with {@code @Benchmark} or
   * {@code @ArbitraryMeasurement} and the fields it declares with {@code @Param}.
   */
  public static BenchmarkClassModel create(Class<?> benchmarkClass) {
    if (Modifier.isAbstract(benchmarkClass.getModifiers())) {
      throw new InvalidBenchmarkException("Class '%s' is abstract", benchmarkClass.getName());
    }
    ImmutableSet.Builder<MethodModel> methods = ImmutableSet.builder();
    for (Method method : benchmarkClass.getDeclaredMethods()) {
      if (method.isAnnotationPresent(Benchmark.class)
          || method.isAnnotationPresent(ArbitraryMeasurement.class)) {
        if (Modifier.isStatic(method.getModifiers())) {
          throw new InvalidBenchmarkException(
              "Benchmark methods must not be static: %s", method.getName());
        }
        methods.add(MethodModel.of(method));
      }
    }
    if (methods.build().isEmpty()) {
      throw new InvalidBenchmarkException(
          "Class '%s' contains no benchmark methods", benchmarkClass.getName());
    }
    ImmutableSortedMap.Builder<String, ImmutableList<String>> parameters =
        ImmutableSortedMap.naturalOrder();
    for (Field field : benchmarkClass.getDeclaredFields()) {
      Param param = field.getAnnotation(Param.class);
      if (param != null) {
        if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
          throw new InvalidBenchmarkException(
              "Parameter field '%s' must be neither static nor final", field.getName());
        }
        parameters.put(field.getName(), ImmutableList.copyOf(param.value()));
      }
    }
    return new BenchmarkClassModel(benchmarkClass.getName(), methods.build(), parameters.build());
  }

  /** The fully qualified name of the class. */
  public String name() {
    return name;
  }

  public String simpleName() {
    return name.substring(name.lastIndexOf('.') + 1);
  }

  public ImmutableSet<MethodModel> methods() {
    return methods;
  }

  /** The name of each parameter with its default values, which may be none. */
  public ImmutableSortedMap<String, ImmutableList<String>> parameters() {
    return parameters;
  }

  /** A benchmark method, described by the names of its types and annotations. */
  public static final class MethodModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String declaringClassName;
    private final String name;
    private final ImmutableList<String> parameterTypes;
    private final String returnType;
    private final ImmutableSet<String> annotationTypes;

    private MethodModel(
        String declaringClassName,
        String name,
        ImmutableList<String> parameterTypes,
        String returnType,
        ImmutableSet<String> annotationTypes) {
      this.declaringClassName = checkNotNull(declaringClassName);
      this.name = checkNotNull(name);
      this.parameterTypes = parameterTypes;
      this.returnType = returnType;
      this.annotationTypes = annotationTypes;
    }

    static MethodModel of(Method method) {
      ImmutableList.Builder<String> parameterTypes = ImmutableList.builder();
      for (Class<?> type : method.getParameterTypes()) {
        parameterTypes.add(type.getName());
      }
      ImmutableSet.Builder<String> annotationTypes = ImmutableSet.builder();
      for (Annotation annotation : method.getAnnotations()) {
        annotationTypes.add(annotation.annotationType().getName());
      }
      return new MethodModel(
          method.getDeclaringClass().getName(),
          method.getName(),
          parameterTypes.build(),
          method.getReturnType().getName(),
          annotationTypes.build());
    }

    /** The name of the benchmark class that declares the method. */
    public String declaringClassName() {
      return declaringClassName;
    }

    public String name() {
      return name;
    }

    /** The names of the parameter types, such as {@code int}. */
    public ImmutableList<String> parameterTypes() {
      return parameterTypes;
    }

    public String returnType() {
      return returnType;
    }

    public boolean isAnnotationPresent(Class<? extends Annotation> annotationType) {
      return annotationTypes.contains(annotationType.getName());
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof MethodModel
          && name.equals(((MethodModel) o).name)
          && parameterTypes.equals(((MethodModel) o).parameterTypes);
    }

    @Override
    public int hashCode() {
      return name.hashCode() * 31 + parameterTypes.hashCode();
    }

    @Override
    public String toString() {
      return name;
    }
  }
}
