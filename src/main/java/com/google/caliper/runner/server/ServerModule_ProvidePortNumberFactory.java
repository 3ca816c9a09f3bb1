/*
 * Provides the LocalPort value by fetching a ServerSocketService from its provider on each get()
 * and delegating to ServerModule.providePortNumber, boxing the int result into an Integer.
 */
package com.google.caliper.runner.server;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerModule_ProvidePortNumberFactory implements Factory<Integer> {
  private final Provider<ServerSocketService> serverSocketServiceProvider;

  public ServerModule_ProvidePortNumberFactory(
      Provider<ServerSocketService> serverSocketServiceProvider) {
    this.serverSocketServiceProvider = serverSocketServiceProvider;
  }

  @Override
  public Integer get() {
    return providePortNumber(serverSocketServiceProvider.get());
  }

  public static ServerModule_ProvidePortNumberFactory create(
      Provider<ServerSocketService> serverSocketServiceProvider) {
    return new ServerModule_ProvidePortNumberFactory(serverSocketServiceProvider);
  }

  /**
   * The result is a primitive int, so unlike the other provision methods there is no null check
   * here.
   */
  public static int providePortNumber(ServerSocketService serverSocketService) {
    return ServerModule.providePortNumber(serverSocketService);
  }
}
