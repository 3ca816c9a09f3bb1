/*
 * Builds a Guava ServiceManager over the set of Service bindings via
 * ServiceModule.provideServiceManager.
 */
package com.google.caliper.runner;

import com.google.common.util.concurrent.Service;
import com.google.common.util.concurrent.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class ServiceModule_ProvideServiceManagerFactory implements Factory<ServiceManager> {
  /**
   * Read on every get, so each call produces a manager over the set as then provided.
   */
  private final Provider<Set<Service>> servicesProvider;

  public ServiceModule_ProvideServiceManagerFactory(Provider<Set<Service>> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public ServiceManager get() {
    return provideServiceManager(servicesProvider.get());
  }

  public static ServiceModule_ProvideServiceManagerFactory create(
      Provider<Set<Service>> servicesProvider) {
    return new ServiceModule_ProvideServiceManagerFactory(servicesProvider);
  }

  /**
   * Throws NullPointerException if the module returns null; any exception raised while building
   * the ServiceManager propagates to the caller.
   */
  public static ServiceManager provideServiceManager(Set<Service> services) {
    return Preconditions.checkNotNull(
        ServiceModule.provideServiceManager(services),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
