/*
 * Immutable pair of an environment map and an argument list. Values enter only through the nested
 * Builder, which creates Guava builders on first request and freezes them in build(). equals and
 * hashCode then compare by the contents of the two fields, environment first, then arguments.
 */
package com.google.caliper.runner.worker;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

final class AutoValue_Command extends Command {

  private final ImmutableMap<String, String> environment;
  private final ImmutableList<String> arguments;

  private AutoValue_Command(
      ImmutableMap<String, String> environment,
      ImmutableList<String> arguments) {
    this.environment = environment;
    this.arguments = arguments;
  }

  @Override
  public ImmutableMap<String, String> environment() {
    return environment;
  }

  @Override
  public ImmutableList<String> arguments() {
    return arguments;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Command, not only this class, so another implementation with equal environment
    // and arguments counts as equal. A null argument fails the instanceof test and gives false.
    if (o instanceof Command) {
      Command that = (Command) o;
      return this.environment.equals(that.environment())
          && this.arguments.equals(that.arguments());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= environment.hashCode();
    h *= 1000003;
    h ^= arguments.hashCode();
    return h;
  }

  static final class Builder extends Command.Builder {
    private ImmutableMap.Builder<String, String> environmentMapBuilder;
    private ImmutableMap<String, String> environment;
    private ImmutableList.Builder<String> argumentsListBuilder;
    private ImmutableList<String> arguments;
    Builder() {
    }
    @Override
    ImmutableMap.Builder<String, String> environmentBuilder() {
      // Created on the first call and reused after that, so entries added across several calls
      // accumulate in one builder.
      if (environmentMapBuilder == null) {
        environmentMapBuilder = ImmutableMap.builder();
      }
      return environmentMapBuilder;
    }
    @Override
    ImmutableList.Builder<String> argumentsBuilder() {
      if (argumentsListBuilder == null) {
        argumentsListBuilder = ImmutableList.builder();
      }
      return argumentsListBuilder;
    }
    @Override
    Command build() {
      // A builder that was requested wins; collections never requested become empty. Duplicate
      // environment keys make Guava's map build throw IllegalArgumentException here, not when they
      // are added.
      if (environmentMapBuilder != null) {
        environment = environmentMapBuilder.build();
      } else if (environment == null) {
        environment = ImmutableMap.of();
      }
      if (argumentsListBuilder != null) {
        arguments = argumentsListBuilder.build();
      } else if (arguments == null) {
        arguments = ImmutableList.of();
      }
      return new AutoValue_Command(
          environment,
          arguments);
    }
  }

}
