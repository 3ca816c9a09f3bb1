/*
 * Supplies the DeviceConfig binding by passing CaliperOptions and CaliperConfig to
 * DeviceModule.provideDeviceConfig. get takes both values from their providers on every call, and
 * the static provideDeviceConfig does the same with values passed in directly. Both paths reject a
 * null result.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideDeviceConfigFactory implements Factory<DeviceConfig> {
  private final Provider<CaliperOptions> optionsProvider;

  private final Provider<CaliperConfig> configProvider;

  public DeviceModule_ProvideDeviceConfigFactory(
      Provider<CaliperOptions> optionsProvider,
      Provider<CaliperConfig> configProvider) {
    this.optionsProvider = optionsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DeviceConfig get() {
    // checkNotNull turns a null from the module method into a NullPointerException with this
    // message right here, instead of a later failure wherever the config is first used.
    return Preconditions.checkNotNull(
        DeviceModule.provideDeviceConfig(optionsProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceModule_ProvideDeviceConfigFactory create(
      Provider<CaliperOptions> optionsProvider,
      Provider<CaliperConfig> configProvider) {
    return new DeviceModule_ProvideDeviceConfigFactory(optionsProvider, configProvider);
  }

  public static DeviceConfig provideDeviceConfig(
      CaliperOptions options, CaliperConfig config) {
    return Preconditions.checkNotNull(
        DeviceModule.provideDeviceConfig(options, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
