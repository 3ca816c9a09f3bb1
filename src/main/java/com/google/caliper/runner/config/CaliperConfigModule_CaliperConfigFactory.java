/*
 * Builds a CaliperConfig by taking the options and a LoggingConfigLoader from their providers on
 * every get call and passing both to CaliperConfigModule.caliperConfig. The static caliperConfig
 * helper does the same work without providers. It throws a NullPointerException with the stated
 * message if the module returns null, so callers never receive a null config.
 */
package com.google.caliper.runner.config;

import com.google.caliper.runner.options.CaliperOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaliperConfigModule_CaliperConfigFactory
    implements Factory<CaliperConfig> {
  private final Provider<CaliperOptions> caliperOptionsProvider;

  private final Provider<LoggingConfigLoader> loggingConfigLoaderProvider;

  public CaliperConfigModule_CaliperConfigFactory(
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<LoggingConfigLoader> loggingConfigLoaderProvider) {
    this.caliperOptionsProvider = caliperOptionsProvider;
    this.loggingConfigLoaderProvider = loggingConfigLoaderProvider;
  }

  @Override
  public CaliperConfig get() {
    // Both providers are queried on each call and nothing is cached here, so whether configs share
    // inputs depends on the providers passed in.
    return caliperConfig(caliperOptionsProvider.get(), loggingConfigLoaderProvider.get());
  }

  public static CaliperConfigModule_CaliperConfigFactory create(
      Provider<CaliperOptions> caliperOptionsProvider,
      Provider<LoggingConfigLoader> loggingConfigLoaderProvider) {
    return new CaliperConfigModule_CaliperConfigFactory(
        caliperOptionsProvider, loggingConfigLoaderProvider);
  }

  public static CaliperConfig caliperConfig(
      CaliperOptions caliperOptions, Object loggingConfigLoader) {
    return Preconditions.checkNotNull(
        CaliperConfigModule
            .caliperConfig(caliperOptions, (LoggingConfigLoader) loggingConfigLoader),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
