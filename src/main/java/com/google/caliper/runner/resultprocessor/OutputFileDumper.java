/*
 * Buffers every trial of the run and writes them as one JSON array on close. The constructor fixes
 * the target once: the configured file option, or <directory>/results/<class>.<start time>.json
 * with the start time's colons replaced by hyphens. close creates missing parent directories, then
 * writes the file, replacing any earlier content.
 */
package com.google.caliper.runner.resultprocessor;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.model.Run;
import com.google.caliper.model.Trial;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.options.CaliperDirectory;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Writes every trial of the run as JSON to the file {@code results.file.options.file}, by default a
 * file named from the class and the start of the run in {@code <directory>/results/}.
 */
public final class OutputFileDumper implements ResultProcessor {
  private final Gson gson;
  private final File resultFile;
  private final List<Trial> trials = new ArrayList<>();

  @Inject
  OutputFileDumper(
      Run run,
      BenchmarkClassModel benchmarkClass,
      Gson gson,
      CaliperConfig caliperConfig,
      @CaliperDirectory File caliperDirectory) throws InvalidConfigurationException {
    this.gson = gson;
    String file = caliperConfig.getResultProcessorOptions(OutputFileDumper.class).get("file");
    // Only a missing file option selects the generated name; any given path is used as it stands.
    this.resultFile = file != null
        ? new File(file)
        : new File(new File(caliperDirectory, "results"),
            benchmarkClass.name() + "." + run.startTime().replace(':', '-') + ".json");
  }

  @Override
  public void processTrial(Trial trial) {
    trials.add(trial);
  }

  @Override
  public void close() throws IOException {
    File directory = resultFile.getAbsoluteFile().getParentFile();
    // mkdirs returns false when the directory already exists, so isDirectory separates that case
    // from a real failure.
    if (!directory.mkdirs() && !directory.isDirectory()) {
      throw new IOException("Cannot create " + directory);
    }
    // The file is written even with no trials, holding an empty JSON array.
    try (Writer writer = Files.newBufferedWriter(resultFile.toPath(), StandardCharsets.UTF_8)) {
      gson.toJson(trials, writer);
    }
  }
}
