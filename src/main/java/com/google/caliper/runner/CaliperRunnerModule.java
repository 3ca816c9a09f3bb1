/*
 * Supplies bindings that last as long as the runner. A random run id and a start instant are
 * combined with the run name from options into the Run model, and the benchmark class name is read
 * from options. It provides a cached daemon pool as the general executor and a fixed daemon pool,
 * sized by configuration, for trials. It also declares the run and target-info subcomponents,
 * which inherit these bindings.
 */
package com.google.caliper.runner;

import com.google.caliper.model.Run;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.worker.targetinfo.TargetInfoComponent;
import com.google.caliper.runner.worker.trial.TrialExecutor;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import org.joda.time.Instant;

/** The bindings that live as long as the runner: the run, its executors, the class's name. */
@Module(subcomponents = {CaliperRunComponent.class, TargetInfoComponent.class})
abstract class CaliperRunnerModule {
  // Holds only static providers and an abstract binding, so it is never instantiated.
  private CaliperRunnerModule() {}

  @Provides
  static String provideBenchmarkClassName(CaliperOptions options) {
    return options.benchmarkClassName();
  }

  @Provides
  @Singleton
  static Instant provideInstant() {
    // Singleton, so every consumer sees the same start time; the Run receives it in Joda's
    // ISO-8601 string form.
    return Instant.now();
  }

  @Provides
  @Singleton
  static UUID provideUuid() {
    return UUID.randomUUID();
  }

  @Provides
  @Singleton
  static Run provideRun(UUID uuid, CaliperOptions caliperOptions, Instant startTime) {
    return new Run(uuid, caliperOptions.runName(), startTime.toString());
  }

  @Provides
  @Singleton
  static ListeningExecutorService provideListeningExecutorService() {
    // Daemon threads keep leftover tasks from holding the JVM open. The cached pool adds threads
    // on demand and reuses idle ones, named runner-0, runner-1 and so on.
    return MoreExecutors.listeningDecorator(Executors.newCachedThreadPool(
        new ThreadFactoryBuilder().setDaemon(true).setNameFormat("runner-%d").build()));
  }

  // The plain ExecutorService key resolves to this same singleton pool, so shutting it down in
  // CaliperRunner shuts down this pool.
  @Binds
  abstract ExecutorService bindExecutorService(ListeningExecutorService executorService);

  /** Runs trials, at most {@code runner.maxParallelism} at a time. */
  @Provides
  @Singleton
  @TrialExecutor
  static ListeningExecutorService provideTrialExecutorService(CaliperConfig config) {
    // newFixedThreadPool throws IllegalArgumentException if the configured value is zero or
    // negative. With a value of 2, a third submitted trial waits in the queue until one of the
    // trial-0 or trial-1 threads is free.
    return MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(
        config.getInt("runner.maxParallelism"),
        new ThreadFactoryBuilder().setDaemon(true).setNameFormat("trial-%d").build()));
  }
}
