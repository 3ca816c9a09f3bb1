/*
 * Builds LocalDevice objects from four providers: device config, Caliper config, Caliper options
 * and the shutdown hook registrar. The constructor and create only keep the providers. get
 * resolves all four on each call and builds a new LocalDevice, while newInstance takes values that
 * are already resolved. Unlike the ADB device factory, it involves no shell, socket server, proxy
 * connection or output writer.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDevice_Factory implements Factory<LocalDevice> {
  private final Provider<DeviceConfig> configProvider;

  private final Provider<CaliperConfig> caliperConfigProvider;

  private final Provider<CaliperOptions> caliperOptionsProvider;

  private final Provider<ShutdownHookRegistrar> shutdownHookRegistrarProvider;

  public LocalDevice_Factory(
      Provider<DeviceConfig> configProvider,
      Provider<CaliperConfig> caliperConfigProvider,
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<ShutdownHookRegistrar> shutdownHookRegistrarProvider) {
    this.configProvider = configProvider;
    this.caliperConfigProvider = caliperConfigProvider;
    this.caliperOptionsProvider = caliperOptionsProvider;
    this.shutdownHookRegistrarProvider = shutdownHookRegistrarProvider;
  }

  @Override
  public LocalDevice get() {
    // Providers are read in the LocalDevice constructor's parameter order, which puts
    // CaliperConfig before CaliperOptions. The AdbDevice constructor uses the reverse order.
    return new LocalDevice(
        configProvider.get(),
        caliperConfigProvider.get(),
        caliperOptionsProvider.get(),
        shutdownHookRegistrarProvider.get());
  }

  public static LocalDevice_Factory create(
      Provider<DeviceConfig> configProvider,
      Provider<CaliperConfig> caliperConfigProvider,
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<ShutdownHookRegistrar> shutdownHookRegistrarProvider) {
    // Each call returns a new factory; create does not share one instance.
    return new LocalDevice_Factory(
        configProvider, caliperConfigProvider, caliperOptionsProvider, shutdownHookRegistrarProvider);
  }

  public static LocalDevice newInstance(
      DeviceConfig config,
      CaliperConfig caliperConfig,
      CaliperOptions caliperOptions,
      ShutdownHookRegistrar shutdownHookRegistrar) {
    return new LocalDevice(config, caliperConfig, caliperOptions, shutdownHookRegistrar);
  }
}
