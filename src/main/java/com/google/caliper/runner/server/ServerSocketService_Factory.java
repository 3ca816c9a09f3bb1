/*
 * Constructs a new ServerSocketService from the CaliperOptions its provider returns each time
 * get() runs. This class holds no instance of its own, so every get() call builds a separate
 * service.
 */
package com.google.caliper.runner.server;

import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerSocketService_Factory implements Factory<ServerSocketService> {
  private final Provider<CaliperOptions> caliperOptionsProvider;

  public ServerSocketService_Factory(Provider<CaliperOptions> caliperOptionsProvider) {
    this.caliperOptionsProvider = caliperOptionsProvider;
  }

  @Override
  public ServerSocketService get() {
    return newInstance(caliperOptionsProvider.get());
  }

  public static ServerSocketService_Factory create(
      Provider<CaliperOptions> caliperOptionsProvider) {
    return new ServerSocketService_Factory(caliperOptionsProvider);
  }

  /**
   * Static form used when the options are already at hand; it performs no null check and simply
   * calls the constructor.
   */
  public static ServerSocketService newInstance(CaliperOptions caliperOptions) {
    return new ServerSocketService(caliperOptions);
  }
}
