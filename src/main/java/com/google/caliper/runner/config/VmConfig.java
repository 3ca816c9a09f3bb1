/*
 * Immutable VM description with a name, an optional type, home and executable, and an ordered
 * argument list. The Builder collects arguments through argsBuilder, so addArg and addAllArgs
 * append in call order. The list is fixed when build runs.
 */
package com.google.caliper.runner.config;

import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

@AutoValue
public abstract class VmConfig {
  public static Builder builder() {
    return new AutoValue_VmConfig.Builder();
  }

  public abstract String name();
  public abstract Optional<VmType> type();
  public abstract Optional<String> home();
  public abstract Optional<String> executable();
  public abstract ImmutableList<String> args();

  @AutoValue.Builder
  @VisibleForTesting
  public abstract static class Builder {
    public abstract Builder name(String name);

    public abstract Builder type(VmType type);

    public abstract Builder home(String home);

    public abstract Builder executable(String executable);

    public abstract ImmutableList.Builder<String> argsBuilder();

    /**
     * Appends one argument after any added earlier, so addArg("-a") then addArg("-b") gives args
     * [-a, -b].
     */
    public Builder addArg(String arg) {
      argsBuilder().add(arg);
      return this;
    }

    public Builder addAllArgs(Iterable<String> args) {
      argsBuilder().addAll(args);
      return this;
    }

    public abstract VmConfig build();
  }

}
