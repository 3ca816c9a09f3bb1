/*
 * Provides the run's CaliperConfig as a singleton, built from three layers of properties loaded in
 * order so that each later layer overrides keys from the earlier ones. It also provides the JVM's
 * global LogManager, which the logging setup uses.
 */
package com.google.caliper.runner.config;

import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.collect.Maps;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.LogManager;

import javax.inject.Singleton;

/** Loads the configuration, in layers: built-in defaults, the user's file, {@code -C} options. */
@Module
public abstract class CaliperConfigModule {
  private CaliperConfigModule() {}

  @Provides
  @Singleton
  static CaliperConfig caliperConfig(
      CaliperOptions caliperOptions, LoggingConfigLoader loggingConfigLoader) {
    // Logging is set up first, before any configuration file is read.
    loggingConfigLoader.loadLoggingConfig();
    Properties properties = new Properties();
    try (InputStream defaults =
        CaliperConfigModule.class.getResourceAsStream("default-config.properties")) {
      properties.load(defaults);
    } catch (IOException e) {
      throw new AssertionError("the built-in configuration cannot be read", e);
    }
    File userFile = caliperOptions.configFile();
    // A missing user file is skipped silently, but one that exists and cannot be read fails the
    // run.
    if (userFile.exists()) {
      try (InputStream in = new FileInputStream(userFile)) {
        properties.load(in);
      } catch (IOException e) {
        throw new InvalidConfigurationException("Cannot read %s: %s", userFile, e.getMessage());
      }
    }
    // Command-line properties go in last, so they win over both files.
    properties.putAll(caliperOptions.configProperties());
    return new CaliperConfig(Maps.fromProperties(properties));
  }

  @Provides
  static LogManager provideLogManager() {
    return LogManager.getLogManager();
  }
}
