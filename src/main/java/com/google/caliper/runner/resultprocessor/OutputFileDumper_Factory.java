/*
 * Creates OutputFileDumper instances from five dependencies: the current Run, the benchmark class
 * model, a Gson, the CaliperConfig and the Caliper directory File. get() resolves each provider in
 * that fixed order and passes the values to newInstance, which calls the constructor. Nothing is
 * cached, so each call builds a fresh dumper.
 */
package com.google.caliper.runner.resultprocessor;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.model.Run;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.gson.Gson;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class OutputFileDumper_Factory implements Factory<OutputFileDumper> {
  private final Provider<Run> runProvider;
  private final Provider<BenchmarkClassModel> benchmarkClassProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<CaliperConfig> caliperConfigProvider;
  /**
   * Supplies the directory given as the last constructor argument; any Provider<File> fits this
   * type, so the wiring must pass the Caliper directory binding rather than some other File.
   */
  private final Provider<File> caliperDirectoryProvider;

  public OutputFileDumper_Factory(Provider<Run> runProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<Gson> gsonProvider,
      Provider<CaliperConfig> caliperConfigProvider,
      Provider<File> caliperDirectoryProvider) {
    this.runProvider = runProvider;
    this.benchmarkClassProvider = benchmarkClassProvider;
    this.gsonProvider = gsonProvider;
    this.caliperConfigProvider = caliperConfigProvider;
    this.caliperDirectoryProvider = caliperDirectoryProvider;
  }

  /**
   * Providers are resolved at call time, not at construction, so each dumper is bound to whichever
   * Run and settings the providers return at the moment get() runs.
   */
  @Override public OutputFileDumper get() {
    return newInstance(runProvider.get(),
        benchmarkClassProvider.get(),
        gsonProvider.get(),
        caliperConfigProvider.get(),
        caliperDirectoryProvider.get());
  }

  public static OutputFileDumper_Factory create(Provider<Run> runProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<Gson> gsonProvider,
      Provider<CaliperConfig> caliperConfigProvider,
      Provider<File> caliperDirectoryProvider) {
    return new OutputFileDumper_Factory(runProvider,
        benchmarkClassProvider,
        gsonProvider,
        caliperConfigProvider,
        caliperDirectoryProvider);
  }

  /**
   * An InvalidConfigurationException from the OutputFileDumper constructor propagates to the
   * caller unchanged.
   */
  public static OutputFileDumper newInstance(Run run,
      BenchmarkClassModel benchmarkClass,
      Gson gson,
      CaliperConfig caliperConfig,
      File caliperDirectory) throws InvalidConfigurationException {
    return new OutputFileDumper(run, benchmarkClass, gson, caliperConfig, caliperDirectory);
  }
}
