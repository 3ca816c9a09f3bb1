/*
 * Runs one benchmark invocation. It first forces the lazily injected options and configuration,
 * then starts every runner service and blocks until all are healthy. Next it asks the target-info
 * factory for information about the targets, builds a fresh run component from that, and runs it.
 * Whether the run succeeds or throws, the finally block stops the services, shuts down the shared
 * executor and flushes stdout.
 */
package com.google.caliper.runner;

import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.worker.targetinfo.TargetInfo;
import com.google.caliper.runner.worker.targetinfo.TargetInfoFactory;
import com.google.caliper.util.Stderr;
import com.google.caliper.util.Stdout;
import com.google.common.base.Throwables;
import com.google.common.util.concurrent.Service;
import com.google.common.util.concurrent.ServiceManager;

import dagger.Lazy;

import java.io.PrintWriter;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Provider;

/** Runs the benchmark class of the command line, with the runner's services around the run. */
public final class CaliperRunner {
  /**
   * Lazy, so building the runner does no option or configuration work; each value is resolved on
   * its first get in run().
   */
  private final Lazy<CaliperOptions> options;
  private final Lazy<CaliperConfig> config;
  private final Lazy<ServiceManager> serviceManager;
  private final Lazy<TargetInfoFactory> targetInfoFactory;
  private final PrintWriter stdout;
  private final Provider<CaliperRunComponent.Builder> runComponentBuilder;
  private final ExecutorService executor;

  @Inject
  CaliperRunner(
      Lazy<CaliperOptions> options,
      Lazy<CaliperConfig> config,
      Lazy<ServiceManager> serviceManager,
      Lazy<TargetInfoFactory> targetInfoFactory,
      @Stdout PrintWriter stdout,
      @Stderr PrintWriter stderr,
      Provider<CaliperRunComponent.Builder> runComponentBuilder,
      ExecutorService executor) {
    this.options = options;
    this.config = config;
    this.serviceManager = serviceManager;
    this.targetInfoFactory = targetInfoFactory;
    this.stdout = stdout;
    this.runComponentBuilder = runComponentBuilder;
    this.executor = executor;
  }

  public void run() throws InvalidBenchmarkException {
    // A bad command line or configuration fails here, before anything starts.
    options.get();
    config.get();
    ServiceManager services = serviceManager.get();
    try {
      try {
        // awaitHealthy throws IllegalStateException when any service fails to start, which is why
        // only that exception type is examined below.
        services.startAsync().awaitHealthy();
      } catch (IllegalStateException e) {
        // Rethrows the cause of the first failed service instead of the manager's generic
        // exception: an unchecked cause is thrown as is and a checked one is wrapped. The loop
        // body always throws, so it runs at most once. If no service is in FAILED, the original
        // exception is rethrown.
        for (Service failed : services.servicesByState().get(Service.State.FAILED)) {
          Throwables.throwIfUnchecked(failed.failureCause());
          throw new IllegalStateException(failed.failureCause());
        }
        throw e;
      }
      TargetInfo targetInfo = targetInfoFactory.get().getTargetInfo();
      // A new run component is built from this target info on each call, so run-scoped bindings
      // such as the benchmark model belong to this run alone.
      runComponentBuilder.get().targetInfo(targetInfo).build().getCaliperRun().run();
    } finally {
      // Stops the services before the executor is shut down. shutdown() does not wait for queued
      // tasks. Flushing last makes output written during the run appear even when the run threw.
      services.stopAsync().awaitStopped();
      executor.shutdown();
      stdout.flush();
    }
  }
}
