/*
 * Provides the executor for trials, built from the CaliperConfig by
 * CaliperRunnerModule.provideTrialExecutorService. The config is read from its provider each time
 * get is called.
 */
package com.google.caliper.runner;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaliperRunnerModule_ProvideTrialExecutorServiceFactory
    implements Factory<ListeningExecutorService> {
  /**
   * Source of the CaliperConfig passed to the module method when the executor is built.
   */
  private final Provider<CaliperConfig> configProvider;

  public CaliperRunnerModule_ProvideTrialExecutorServiceFactory(
      Provider<CaliperConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ListeningExecutorService get() {
    return provideTrialExecutorService(configProvider.get());
  }

  public static CaliperRunnerModule_ProvideTrialExecutorServiceFactory create(
      Provider<CaliperConfig> configProvider) {
    return new CaliperRunnerModule_ProvideTrialExecutorServiceFactory(configProvider);
  }

  /**
   * Static form callable without a factory instance; a null executor from the module throws
   * NullPointerException rather than reaching the code that runs trials.
   */
  public static ListeningExecutorService provideTrialExecutorService(CaliperConfig config) {
    return Preconditions.checkNotNull(
        CaliperRunnerModule.provideTrialExecutorService(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
