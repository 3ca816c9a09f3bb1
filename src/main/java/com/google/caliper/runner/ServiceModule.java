/*
 * Builds a Guava ServiceManager over every Service bound into the set. The method has no scope, so
 * each injection gets a new manager.
 */
package com.google.caliper.runner;

import com.google.common.util.concurrent.Service;
import com.google.common.util.concurrent.ServiceManager;

import dagger.Module;
import dagger.Provides;

import java.util.Set;

/** Manages the runner's services together. */
@Module
abstract class ServiceModule {
  private ServiceModule() {}

  @Provides
  static ServiceManager provideServiceManager(Set<Service> services) {
    return new ServiceManager(services);
  }
}
