package com.google.caliper.runner.resultprocessor;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.model.Trial;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.util.Stdout;
import com.google.gson.Gson;

import java.io.PrintWriter;

import javax.inject.Inject;

/** The upload of results to a results server. Not written yet: configuring it fails. */
public final class HttpUploader implements ResultProcessor {
  @Inject
  HttpUploader(@Stdout PrintWriter stdout, Gson gson, CaliperConfig config)
      throws InvalidConfigurationException {
    throw new InvalidConfigurationException("The upload of results is not supported yet");
  }

  @Override
  public void processTrial(Trial trial) {}

  @Override
  public void close() {}
}
