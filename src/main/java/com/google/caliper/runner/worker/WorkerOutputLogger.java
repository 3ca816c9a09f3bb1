/*
 * Writes one worker's log as UTF-8 text to the file the factory names for the worker's spec. open
 * must come before any log method, since the writer is null until then. Every method locks the
 * logger, so lines from callers on different threads never interleave.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.LogMessage;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/** Writes what a worker prints and the messages it sends to the worker's own file. */
final class WorkerOutputLogger implements Closeable {
  private final File outputFile;
  private PrintWriter writer;

  @Inject
  WorkerOutputLogger(WorkerOutputFactory outputManager, WorkerSpec workerSpec) {
    this.outputFile = outputManager.getOutputFile(workerSpec.name(), workerSpec.id());
  }

  File outputFile() {
    return outputFile;
  }

  /**
   * Creates or truncates the file; its directory has to exist already, or this throws.
   */
  synchronized void open() throws IOException {
    writer = new PrintWriter(outputFile, StandardCharsets.UTF_8);
  }

  /** Logs a line that the worker printed on the given stream. */
  synchronized void logLine(String stream, String line) {
    writer.println("[" + stream + "] " + line);
    // Flushing after each line puts it in the file at once, so the log is complete up to its last
    // line when it is read after a failure.
    writer.flush();
  }

  synchronized void logMessage(LogMessage message) {
    writer.println("[message] " + message.getClass().getSimpleName());
    if (message instanceof FailureLogMessage) {
      writer.println(((FailureLogMessage) message).stackTrace());
    }
    writer.flush();
  }

  @Override
  public synchronized void close() {
    // Does nothing when open was never called.
    if (writer != null) {
      writer.close();
    }
  }
}
