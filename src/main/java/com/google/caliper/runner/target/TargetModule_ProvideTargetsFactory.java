/*
 * Supplies the set of run targets by passing the device, options and config to
 * TargetModule.provideTargets. get fetches all three from providers on each call, while the static
 * provideTargets takes them directly. Both paths throw NullPointerException if the module returns
 * null. The resulting set is the input that TargetModule_VmTypesFactory reads.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TargetModule_ProvideTargetsFactory implements Factory<ImmutableSet<Target>> {
  private final Provider<Device> deviceProvider;

  private final Provider<CaliperOptions> optionsProvider;

  private final Provider<CaliperConfig> configProvider;

  public TargetModule_ProvideTargetsFactory(
      Provider<Device> deviceProvider,
      Provider<CaliperOptions> optionsProvider,
      Provider<CaliperConfig> configProvider) {
    this.deviceProvider = deviceProvider;
    this.optionsProvider = optionsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ImmutableSet<Target> get() {
    // Java evaluates arguments left to right, so the device provider runs first. A failure while
    // building the device appears before options or config are fetched.
    return Preconditions.checkNotNull(
        TargetModule.provideTargets(
            deviceProvider.get(), optionsProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TargetModule_ProvideTargetsFactory create(
      Provider<Device> deviceProvider,
      Provider<CaliperOptions> optionsProvider,
      Provider<CaliperConfig> configProvider) {
    return new TargetModule_ProvideTargetsFactory(deviceProvider, optionsProvider, configProvider);
  }

  public static ImmutableSet<Target> provideTargets(
      Device device, CaliperOptions options, CaliperConfig config) {
    return Preconditions.checkNotNull(
        TargetModule.provideTargets(device, options, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
