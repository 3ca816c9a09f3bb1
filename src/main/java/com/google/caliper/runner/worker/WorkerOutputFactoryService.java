/*
 * Places each worker's log in one directory for the run, inside the JVM's temporary directory, and
 * creates that directory when the service starts. getOutputFile only builds a path, so startUp has
 * to run before any worker opens its file.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.model.Run;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.common.util.concurrent.AbstractIdleService;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Keeps the output files of a run's workers in one folder of the temporary directory. */
@Singleton
public final class WorkerOutputFactoryService extends AbstractIdleService
    implements WorkerOutputFactory {
  private final File outputDirectory;

  @Inject
  WorkerOutputFactoryService(Run run, CaliperConfig config) {
    this.outputDirectory =
        new File(System.getProperty("java.io.tmpdir"), "caliper-workers-" + run.id());
  }

  @Override
  public File getOutputFile(String workerName, UUID workerId) {
    // For a worker named dry-run this gives caliper-workers-<run id>/dry-run-<worker id>.log. The
    // id keeps two workers with the same name apart.
    return new File(outputDirectory, workerName + "-" + workerId + ".log");
  }

  @Override
  protected void startUp() throws IOException {
    // mkdirs returns false when the directory already exists, so the isDirectory check lets an
    // existing directory pass; it fails only when no directory is there.
    if (!outputDirectory.mkdirs() && !outputDirectory.isDirectory()) {
      throw new IOException("Cannot create " + outputDirectory);
    }
  }

  @Override
  protected void shutDown() {}
}
