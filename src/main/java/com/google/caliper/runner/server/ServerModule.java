/*
 * Registers ServerSocketService into the multibound set of Service objects and exposes its port as
 * an int qualified with LocalPort, so consumers can read the port without depending on the service
 * type.
 */
package com.google.caliper.runner.server;

import com.google.common.util.concurrent.Service;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/** Module binding the server socket service and exposing its port. */
@Module
public abstract class ServerModule {
  private ServerModule() {}

  @Binds
  @IntoSet
  abstract Service bindServerSocketService(ServerSocketService serverSocketService);

  @Provides
  @LocalPort
  static int providePortNumber(ServerSocketService serverSocketService) {
    return serverSocketService.getPort();
  }
}
