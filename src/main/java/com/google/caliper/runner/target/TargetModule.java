/*
 * Builds the run's targets by pairing the one Device with a VM for each VM the options name, then
 * derives from those targets the set of VM types in use. The device's createVm checks that each
 * VM's type suits the device.
 */
package com.google.caliper.runner.target;

import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.collect.ImmutableSet;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/** Provides the targets of the run: the device with each VM that {@code -m} names. */
@Module
public abstract class TargetModule {
  private TargetModule() {}

  @Provides
  @Singleton
  static ImmutableSet<Target> provideTargets(
      Device device, CaliperOptions options, CaliperConfig config) {
    // With no VM names given, the configured default VM is the only one.
    ImmutableSet<VmConfig> vmConfigs = options.vmNames().isEmpty()
        ? ImmutableSet.of(config.getDefaultVmConfig())
        : options.vmNames().stream().map(config::getVmConfig).collect(toImmutableSet());
    // A VM whose type the device does not run, such as a JVM on an adb device, throws
    // InvalidConfigurationException here.
    return vmConfigs.stream()
        .map(vmConfig -> Target.create(device, device.createVm(vmConfig)))
        .collect(toImmutableSet());
  }

  @Provides
  static ImmutableSet<VmType> vmTypes(ImmutableSet<Target> targets) {
    // A local run yields {JVM} and an adb run {ANDROID}, since each device makes VMs of a single
    // type.
    return targets.stream().map(target -> target.vm().type()).collect(toImmutableSet());
  }
}
