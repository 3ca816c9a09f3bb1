package com.google.caliper.runner.worker;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/** A command that starts a process: its arguments and the environment variables it adds. */
@AutoValue
public abstract class Command {
  static Builder builder() {
    return new AutoValue_Command.Builder();
  }

  public abstract ImmutableMap<String, String> environment();

  public abstract ImmutableList<String> arguments();

  @Override
  public String toString() {
    return String.join(" ", arguments());
  }

  /** Builds a command; only this package builds them. */
  @AutoValue.Builder
  abstract static class Builder {
    abstract ImmutableMap.Builder<String, String> environmentBuilder();

    abstract ImmutableList.Builder<String> argumentsBuilder();

    Builder addArguments(Iterable<String> arguments) {
      argumentsBuilder().addAll(arguments);
      return this;
    }

    Builder addArguments(String... arguments) {
      argumentsBuilder().add(arguments);
      return this;
    }

    abstract Command build();
  }
}
