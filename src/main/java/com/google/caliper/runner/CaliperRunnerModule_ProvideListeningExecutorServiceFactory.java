/*
 * Provides a ListeningExecutorService from CaliperRunnerModule.provideListeningExecutorService,
 * which takes no arguments, so the factory is a singleton held in INSTANCE and returned by create.
 */
package com.google.caliper.runner;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CaliperRunnerModule_ProvideListeningExecutorServiceFactory
    implements Factory<ListeningExecutorService> {
  private static final CaliperRunnerModule_ProvideListeningExecutorServiceFactory INSTANCE =
      new CaliperRunnerModule_ProvideListeningExecutorServiceFactory();

  @Override
  public ListeningExecutorService get() {
    // Each get invokes the module method again; whether that yields the same executor is up to the
    // module and any scope applied around this factory.
    return provideListeningExecutorService();
  }

  public static CaliperRunnerModule_ProvideListeningExecutorServiceFactory create() {
    return INSTANCE;
  }

  public static ListeningExecutorService provideListeningExecutorService() {
    return Preconditions.checkNotNull(
        CaliperRunnerModule.provideListeningExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
