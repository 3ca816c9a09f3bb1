package com.google.caliper.runner.worker;

import com.google.caliper.bridge.LogMessage;
import com.google.caliper.runner.options.CaliperOptions;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

/** Runs one worker to its result, within the time limit of the command line. */
public final class WorkerRunner<R> {
  private final Worker worker;
  private final WorkerProcessor<R> processor;
  private final CaliperOptions options;

  @Inject
  WorkerRunner(Worker worker, WorkerProcessor<R> processor, CaliperOptions options) {
    this.worker = worker;
    this.processor = processor;
    this.options = options;
  }

  /**
   * Starts the worker, hands each of its messages to the processor until it is done and returns
   * the processor's result.
   *
   * @throws WorkerException if the worker fails, ends too soon or runs past the time limit
   */
  public R runWorker() {
    long deadline = System.nanoTime() + options.timeLimit().to(TimeUnit.NANOSECONDS);
    try {
      worker.start();
      while (true) {
        LogMessage message = worker.readMessage(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
        if (message == null) {
          Integer exitCode = worker.awaitExit(1, TimeUnit.SECONDS);
          throw new WorkerException(String.format(
              "The worker ended (exit code %s) before it was done; see its log: %s",
              exitCode, worker.outputFile()), null);
        }
        if (processor.handleMessage(message, worker)) {
          // Let the worker end by itself, so that it runs the benchmark's clean-up; a failure
          // that it sends then fails the work.
          while ((message = worker.readMessage(deadline - System.nanoTime(), TimeUnit.NANOSECONDS))
              != null) {
            processor.handleMessage(message, worker);
          }
          return processor.getResult();
        }
      }
    } catch (TimeoutException e) {
      throw new WorkerException(String.format(
          "The worker ran past its time limit of %s (-l); see its log: %s",
          options.timeLimit(), worker.outputFile()), null);
    } catch (IOException e) {
      throw new WorkerException(
          "The worker could not be run; see its log: " + worker.outputFile(), e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new WorkerException("Interrupted while running a worker", e);
    } finally {
      worker.close();
    }
  }
}
