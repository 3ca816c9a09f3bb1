/*
 * Picks the run's one Device from the configuration of the device that the -e option names, and
 * also binds that same singleton into the multibound set of Services.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.util.concurrent.Service;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import javax.inject.Provider;
import javax.inject.Singleton;

/** Provides the device that {@code -e} names, of the type that its configuration gives. */
@Module
public abstract class DeviceModule {
  private DeviceModule() {}

  @Provides
  static DeviceConfig provideDeviceConfig(CaliperOptions options, CaliperConfig config) {
    return config.getDeviceConfig(options.deviceName());
  }

  @Provides
  @Singleton
  public static Device provideDevice(
      DeviceConfig config, Provider<LocalDevice> localDevice, Provider<AdbDevice> adbDevice) {
    // Only the matching provider is called, so an AdbDevice and its proxy service are built only
    // when the configuration asks for one.
    switch (config.type()) {
      case LOCAL:
        return localDevice.get();
      case ADB:
        return adbDevice.get();
    }
    // Reached only for a device type that has no case above.
    throw new AssertionError(config.type());
  }

  @Binds
  @IntoSet
  abstract Service bindDeviceService(Device device);

  @Binds
  abstract ShutdownHookRegistrar bindShutdownHookRegistrar(RuntimeShutdownHookRegistrar registrar);
}
