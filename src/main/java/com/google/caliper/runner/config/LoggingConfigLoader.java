/*
 * Sets up java.util.logging for the run. A logging.properties file in the Caliper directory
 * replaces the logging configuration wholesale. Without that file, logging is reset and the root
 * logger writes INFO and higher records to a new file under the log directory, named from the
 * run's label and start time. Any IOException becomes an InvalidConfigurationException.
 */
package com.google.caliper.runner.config;

import com.google.caliper.model.Run;
import com.google.caliper.runner.options.CaliperDirectory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.inject.Inject;

/**
 * Sends the runner's log records to a file of the run under {@code <directory>/log/}, or configures
 * logging from the user's {@code <directory>/logging.properties} when there is one.
 */
final class LoggingConfigLoader {
  private final File caliperDirectory;
  private final LogManager logManager;
  private final Run run;

  @Inject
  LoggingConfigLoader(@CaliperDirectory File caliperDirectory, LogManager logManager, Run run) {
    this.caliperDirectory = caliperDirectory;
    this.logManager = logManager;
    this.run = run;
  }

  void loadLoggingConfig() {
    File userConfig = new File(caliperDirectory, "logging.properties");
    try {
      if (userConfig.isFile()) {
        try (InputStream in = new FileInputStream(userConfig)) {
          logManager.readConfiguration(in);
        }
        // The user's file takes over completely, so no run log file is made.
        return;
      }
      File logDirectory = new File(caliperDirectory, "log");
      logDirectory.mkdirs();
      String fileName = String.format("%s.%s.log",
          run.label().replaceAll("[^\\w.-]", "_"), run.startTime().replace(':', '-'));
      FileHandler handler = new FileHandler(new File(logDirectory, fileName).getPath());
      handler.setFormatter(new SimpleFormatter());
      // The reset drops every handler already installed, such as a console handler, so records go
      // only to the file.
      logManager.reset();
      Logger rootLogger = logManager.getLogger("");
      rootLogger.addHandler(handler);
      rootLogger.setLevel(Level.INFO);
    } catch (IOException e) {
      throw new InvalidConfigurationException(
          "Cannot set up logging under %s: %s", caliperDirectory, e.getMessage());
    }
  }
}
