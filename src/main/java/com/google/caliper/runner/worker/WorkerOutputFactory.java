package com.google.caliper.runner.worker;

import java.io.File;
import java.util.UUID;

/** Gives each worker a file for its output. */
public interface WorkerOutputFactory {
  /** Returns the file for the output of the worker with the given name and id. */
  File getOutputFile(String workerName, UUID workerId);
}
