/*
 * Immutable value holder for a Target made of a device, a vm and a vm executable path, each
 * rejected when null. toString, equals and hashCode all use the three fields, so equality depends
 * on the executable path as well as the device and vm.
 */
package com.google.caliper.runner.target;

final class AutoValue_Target extends Target {
  private final Device device;

  private final Vm vm;

  private final String vmExecutablePath;

  AutoValue_Target(
      Device device,
      Vm vm,
      String vmExecutablePath) {
    if (device == null) {
      throw new NullPointerException("Null device");
    }
    this.device = device;
    if (vm == null) {
      throw new NullPointerException("Null vm");
    }
    this.vm = vm;
    if (vmExecutablePath == null) {
      throw new NullPointerException("Null vmExecutablePath");
    }
    this.vmExecutablePath = vmExecutablePath;
  }

  @Override
  public Device device() {
    return device;
  }

  @Override
  public Vm vm() {
    return vm;
  }

  @Override
  public String vmExecutablePath() {
    return vmExecutablePath;
  }

  @Override
  public String toString() {
    return "Target{"
        + "device=" + device + ", "
        + "vm=" + vm + ", "
        + "vmExecutablePath=" + vmExecutablePath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Target) {
      // Any Target whose device, vm and path are equal, read through its accessors, compares
      // equal.
      Target that = (Target) o;
      return (this.device.equals(that.device()))
           && (this.vm.equals(that.vm()))
           && (this.vmExecutablePath.equals(that.vmExecutablePath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR fold as the other value classes, over device, vm
    // and path in that order.
    int h = 1;
    h *= 1000003;
    h ^= device.hashCode();
    h *= 1000003;
    h ^= vm.hashCode();
    h *= 1000003;
    h ^= vmExecutablePath.hashCode();
    return h;
  }
}
