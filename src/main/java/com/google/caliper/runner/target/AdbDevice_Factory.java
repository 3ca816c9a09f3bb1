/*
 * Builds AdbDevice objects for the Dagger graph from eight providers, one for each constructor
 * argument. The constructor and create only store the providers and never call them. Each get call
 * asks every provider for a value and passes the values straight to the AdbDevice constructor, so
 * any sharing of values comes from the providers and not from this class. newInstance skips the
 * providers and takes values directly, with shell and proxyConnection typed as Object and cast
 * back to Shell and ProxyConnectionService.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.server.ServerSocketService;

import dagger.internal.Factory;

import java.io.PrintWriter;

import javax.inject.Provider;

public final class AdbDevice_Factory implements Factory<AdbDevice> {
  private final Provider<DeviceConfig> configProvider;

  private final Provider<ShutdownHookRegistrar> shutdownHookRegistrarProvider;

  private final Provider<CaliperOptions> caliperOptionsProvider;

  private final Provider<CaliperConfig> caliperConfigProvider;

  private final Provider<Shell> shellProvider;

  private final Provider<ServerSocketService> serverProvider;

  private final Provider<ProxyConnectionService> proxyConnectionProvider;

  private final Provider<PrintWriter> stdoutProvider;

  public AdbDevice_Factory(
      Provider<DeviceConfig> configProvider,
      Provider<ShutdownHookRegistrar> shutdownHookRegistrarProvider,
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<CaliperConfig> caliperConfigProvider,
      Provider<Shell> shellProvider,
      Provider<ServerSocketService> serverProvider,
      Provider<ProxyConnectionService> proxyConnectionProvider,
      Provider<PrintWriter> stdoutProvider) {
    this.configProvider = configProvider;
    this.shutdownHookRegistrarProvider = shutdownHookRegistrarProvider;
    this.caliperOptionsProvider = caliperOptionsProvider;
    this.caliperConfigProvider = caliperConfigProvider;
    this.shellProvider = shellProvider;
    this.serverProvider = serverProvider;
    this.proxyConnectionProvider = proxyConnectionProvider;
    this.stdoutProvider = stdoutProvider;
  }

  @Override
  public AdbDevice get() {
    // Each call builds a new AdbDevice and caches nothing here, so two get calls give two distinct
    // devices even when the providers return the same values.
    return new AdbDevice(
        configProvider.get(),
        shutdownHookRegistrarProvider.get(),
        caliperOptionsProvider.get(),
        caliperConfigProvider.get(),
        shellProvider.get(),
        serverProvider.get(),
        proxyConnectionProvider.get(),
        stdoutProvider.get());

  }

  /**
   * Does the same as the constructor: it stores the providers, so none of them is called until get
   * runs.
   */
  public static AdbDevice_Factory create(
      Provider<DeviceConfig> configProvider,
      Provider<ShutdownHookRegistrar> shutdownHookRegistrarProvider,
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<CaliperConfig> caliperConfigProvider,
      Provider<Shell> shellProvider,
      Provider<ServerSocketService> serverProvider,
      Provider<ProxyConnectionService> proxyConnectionProvider,
      Provider<PrintWriter> stdoutProvider) {
    return new AdbDevice_Factory(
        configProvider,
        shutdownHookRegistrarProvider,
        caliperOptionsProvider,
        caliperConfigProvider,
        shellProvider,
        serverProvider,
        proxyConnectionProvider,
        stdoutProvider);
  }

  public static AdbDevice newInstance(
      DeviceConfig config,
      ShutdownHookRegistrar shutdownHookRegistrar,
      CaliperOptions caliperOptions,
      CaliperConfig caliperConfig,
      Object shell,
      ServerSocketService server,
      Object proxyConnection,
      PrintWriter stdout) {
    // The casts throw ClassCastException if shell is not a Shell or proxyConnection is not a
    // ProxyConnectionService; a null passes through both casts unchanged.
    return new AdbDevice(
        config, shutdownHookRegistrar, caliperOptions, caliperConfig, (Shell) shell, server,
        (ProxyConnectionService) proxyConnection, stdout);
  }
}
