/*
 * Creates Shell objects around the ExecutorService from its provider. get fetches the executor on
 * every call, and newInstance takes one directly.
 */
package com.google.caliper.runner.target;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class Shell_Factory implements Factory<Shell> {
  private final Provider<ExecutorService> executorProvider;

  public Shell_Factory(Provider<ExecutorService> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public Shell get() {
    // Returns a new Shell on each call, even when the provider hands back the same executor.
    return new Shell(executorProvider.get());
  }

  public static Shell_Factory create(Provider<ExecutorService> executorProvider) {
    return new Shell_Factory(executorProvider);
  }

  public static Shell newInstance(ExecutorService executor) {
    return new Shell(executor);
  }
}
