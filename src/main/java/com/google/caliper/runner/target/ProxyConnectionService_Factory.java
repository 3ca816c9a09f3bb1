/*
 * Creates ProxyConnectionService objects, each built around the ServerSocketService from its
 * single provider. get asks the provider on every call, and newInstance takes the server directly.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.server.ServerSocketService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProxyConnectionService_Factory
    implements Factory<ProxyConnectionService> {
  private final Provider<ServerSocketService> serverProvider;

  public ProxyConnectionService_Factory(Provider<ServerSocketService> serverProvider) {
    this.serverProvider = serverProvider;
  }

  @Override
  public ProxyConnectionService get() {
    // Returns a new service object on each call; whether two services share one server depends
    // only on what the provider returns.
    return new ProxyConnectionService(serverProvider.get());
  }

  public static ProxyConnectionService_Factory create(
      Provider<ServerSocketService> serverProvider) {
    return new ProxyConnectionService_Factory(serverProvider);
  }

  public static ProxyConnectionService newInstance(ServerSocketService server) {
    return new ProxyConnectionService(server);
  }
}
