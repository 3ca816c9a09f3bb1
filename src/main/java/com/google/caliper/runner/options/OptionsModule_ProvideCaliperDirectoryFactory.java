/*
 * Supplies the Caliper directory File to the dependency graph by reading the current
 * CaliperOptions from its provider on each get() and passing them to
 * OptionsModule.provideCaliperDirectory.
 */
package com.google.caliper.runner.options;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class OptionsModule_ProvideCaliperDirectoryFactory implements Factory<File> {
  private final Provider<CaliperOptions> optionsProvider;

  public OptionsModule_ProvideCaliperDirectoryFactory(Provider<CaliperOptions> optionsProvider) {
    this.optionsProvider = optionsProvider;
  }

  @Override
  public File get() {
    return provideCaliperDirectory(optionsProvider.get());
  }

  public static OptionsModule_ProvideCaliperDirectoryFactory create(
      Provider<CaliperOptions> optionsProvider) {
    return new OptionsModule_ProvideCaliperDirectoryFactory(optionsProvider);
  }

  /**
   * Static entry point usable without a factory instance; a null from the module method becomes a
   * NullPointerException carrying the message below, so null is never injected.
   */
  public static File provideCaliperDirectory(CaliperOptions options) {
    return Preconditions.checkNotNull(
        OptionsModule.provideCaliperDirectory(options),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
