/*
 * Creates a new LoggingConfigLoader on each get call from the Caliper directory, LogManager and
 * Run that its three providers supply. create only stores the providers. newInstance builds a
 * loader directly from values the caller already holds.
 */
package com.google.caliper.runner.config;

import com.google.caliper.model.Run;

import dagger.internal.Factory;

import java.io.File;
import java.util.logging.LogManager;

import javax.inject.Provider;

public final class LoggingConfigLoader_Factory
    implements Factory<LoggingConfigLoader> {
  private final Provider<File> caliperDirectoryProvider;

  private final Provider<LogManager> logManagerProvider;

  private final Provider<Run> runProvider;

  public LoggingConfigLoader_Factory(
      Provider<File> caliperDirectoryProvider,
      Provider<LogManager> logManagerProvider,
      Provider<Run> runProvider) {
    this.caliperDirectoryProvider = caliperDirectoryProvider;
    this.logManagerProvider = logManagerProvider;
    this.runProvider = runProvider;
  }

  @Override
  public LoggingConfigLoader get() {
    // Each provider is read once per call, in the order directory, log manager, run, and no loader
    // is reused across calls.
    return new LoggingConfigLoader(
        caliperDirectoryProvider.get(), logManagerProvider.get(), runProvider.get());
  }

  public static LoggingConfigLoader_Factory create(
      Provider<File> caliperDirectoryProvider,
      Provider<LogManager> logManagerProvider,
      Provider<Run> runProvider) {
    return new LoggingConfigLoader_Factory(
        caliperDirectoryProvider, logManagerProvider, runProvider);
  }

  /**
   * Skips the providers entirely, so it is the path for callers that already have the three
   * arguments.
   */
  public static LoggingConfigLoader newInstance(
      File caliperDirectory, LogManager defaultLogManager, Run run) {
    return new LoggingConfigLoader(caliperDirectory, defaultLogManager, run);
  }
}
