package com.google.caliper.api;

import com.google.caliper.model.Trial;

import java.io.Closeable;
import java.io.IOException;

/** Receives every trial of a run; closed once the run is over. */
public interface ResultProcessor extends Closeable {
  void processTrial(Trial trial);

  @Override
  void close() throws IOException;
}
