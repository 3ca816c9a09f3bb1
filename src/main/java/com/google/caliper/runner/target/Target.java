package com.google.caliper.runner.target;

import com.google.auto.value.AutoValue;

/** Encapsulates the target {@link Device} and {@link Vm} for a run. */
@AutoValue
public abstract class Target {

  /**
   * Asks the device for the executable path once, when the target is made, rather than on each
   * vmExecutablePath() call.
   */
  static Target create(Device device, Vm vm) {
    return new AutoValue_Target(device, vm, device.vmExecutablePath(vm));
  }

  /** The device to execute the vm on. */
  public abstract Device device();

  /** Returns a name for this target, of the form {@code vm@device}. */
  public final String name() {
    return vm().name() + "@" + device().name();
  }

  /** The vm to execute. */
  public abstract Vm vm();

  /** Returns the executable path for this Vm type's executable on the device. */
  public abstract String vmExecutablePath();
}
