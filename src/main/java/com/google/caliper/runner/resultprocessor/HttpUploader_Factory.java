/*
 * Creates HttpUploader instances by resolving a stdout PrintWriter, a Gson and the CaliperConfig
 * from their providers, in that order, on every get() call and handing them to the HttpUploader
 * constructor. This class keeps no instance of its own, so each get() builds a separate uploader.
 */
package com.google.caliper.runner.resultprocessor;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.gson.Gson;

import dagger.internal.Factory;

import java.io.PrintWriter;

import javax.inject.Provider;

public final class HttpUploader_Factory implements Factory<HttpUploader> {
  private final Provider<PrintWriter> stdoutProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<CaliperConfig> configProvider;

  public HttpUploader_Factory(
      Provider<PrintWriter> stdoutProvider,
      Provider<Gson> gsonProvider,
      Provider<CaliperConfig> configProvider) {
    this.stdoutProvider = stdoutProvider;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HttpUploader get() {
    return newInstance(stdoutProvider.get(), gsonProvider.get(), configProvider.get());
  }

  public static HttpUploader_Factory create(
      Provider<PrintWriter> stdoutProvider,
      Provider<Gson> gsonProvider,
      Provider<CaliperConfig> configProvider) {
    return new HttpUploader_Factory(stdoutProvider, gsonProvider, configProvider);
  }

  /**
   * An InvalidConfigurationException thrown by the HttpUploader constructor propagates unchanged
   * to whoever called get() or this method.
   */
  public static HttpUploader newInstance(
      PrintWriter stdout, Gson gson, CaliperConfig config) throws InvalidConfigurationException {
    return new HttpUploader(stdout, gson, config);
  }
}
