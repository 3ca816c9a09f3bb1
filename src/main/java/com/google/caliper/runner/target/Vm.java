package com.google.caliper.runner.target;

import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.config.VmType;
import com.google.common.collect.ImmutableList;

/** A VM that a device runs workers on, made from a {@link VmConfig}. */
public abstract class Vm {
  public abstract VmType type();

  public abstract VmConfig config();

  /** The class path of the worker on the device. */
  public abstract String classpath();

  public final String name() {
    return config().name();
  }

  /** The arguments that go between the VM's executable and the worker's main class. */
  public ImmutableList<String> args() {
    return ImmutableList.<String>builder()
        .addAll(config().args())
        .add("-cp", classpath())
        .build();
  }

  @Override
  public final String toString() {
    return name();
  }
}
