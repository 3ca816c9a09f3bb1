/*
 * Runs one benchmark run: it asks the selector for the experiments, prints a summary of the class,
 * then either dry-runs the experiments or runs their trials. A dry run groups the experiments by
 * target, hands each group to a single worker, and fails the run if any experiment did not pass.
 * Otherwise each experiment becomes as many planned trials as the options ask for. Trials of
 * parallel instruments are all started before any is awaited, while serial ones are started and
 * awaited one at a time. Each finished trial is printed and handed to every result processor.
 */
package com.google.caliper.runner;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.bridge.DryRunLogMessage;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.Measurement;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.experiment.ExperimentSelector;
import com.google.caliper.runner.experiment.TrialSchedulingPolicy;
import com.google.caliper.runner.instrument.Instrument;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.WorkerException;
import com.google.caliper.runner.worker.dryrun.DryRunComponent;
import com.google.caliper.runner.worker.trial.TrialComponent;
import com.google.caliper.runner.worker.trial.TrialExecutor;
import com.google.caliper.runner.worker.trial.TrialFailureException;
import com.google.caliper.runner.worker.trial.TrialResult;
import com.google.caliper.util.Stdout;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Runs the selected experiments: each as many trials as {@code -t} asks, or once in a dry run.
 * Trials of {@link TrialSchedulingPolicy#PARALLEL} instruments run together on the trial executor,
 * then those of {@link TrialSchedulingPolicy#SERIAL} ones one at a time.
 */
public final class ExperimentingCaliperRun implements CaliperRun {
  private static final Logger logger = Logger.getLogger(ExperimentingCaliperRun.class.getName());

  private final CaliperOptions options;
  private final PrintWriter stdout;
  private final BenchmarkClassModel benchmarkClass;
  private final ImmutableSet<Instrument> instruments;
  private final ImmutableSet<ResultProcessor> resultProcessors;
  private final ExperimentSelector selector;
  private final Provider<DryRunComponent.Builder> dryRunComponentBuilder;
  private final TrialComponent.Builder trialComponentBuilder;

  @Inject
  ExperimentingCaliperRun(
      CaliperOptions options,
      @Stdout PrintWriter stdout,
      BenchmarkClassModel benchmarkClass,
      ImmutableSet<Instrument> instruments,
      ImmutableSet<ResultProcessor> resultProcessors,
      ExperimentSelector selector,
      @TrialExecutor ListeningExecutorService trialExecutor,
      Provider<DryRunComponent.Builder> dryRunComponentBuilder,
      TrialComponent.Builder trialComponentBuilder) {
    this.options = options;
    this.stdout = stdout;
    this.benchmarkClass = benchmarkClass;
    this.instruments = instruments;
    this.resultProcessors = resultProcessors;
    this.selector = selector;
    this.dryRunComponentBuilder = dryRunComponentBuilder;
    this.trialComponentBuilder = trialComponentBuilder;
  }

  @Override
  public void run() throws InvalidBenchmarkException {
    // With no experiments there is nothing to run, so the run fails before any output is printed
    // or any worker starts.
    ImmutableSet<Experiment> experiments = selector.selectExperiments();
    if (experiments.isEmpty()) {
      throw new InvalidBenchmarkException(
          "There are no experiments for the class %s with the instruments %s",
          benchmarkClass.simpleName(), instruments);
    }
    stdout.format("Benchmark class: %s%n", benchmarkClass.name());
    stdout.format("  Methods:     %s%n", selector.instrumentedMethods());
    stdout.format("  Parameters:  %s%n", selector.userParameters().asMap());
    stdout.format("  Targets:     %s%n", Iterables.transform(selector.targets(), Target::name));
    stdout.format("%d experiments, %s%n%n", experiments.size(),
        options.dryRun() ? "a dry run" : options.trialsPerScenario() + " trials each");
    // Flushed so that the header appears before any worker is started or awaited.
    stdout.flush();
    if (options.dryRun()) {
      dryRun(experiments);
    } else {
      runTrials(experiments);
    }
  }

  /** Runs each experiment once in one worker per target, and reports which fail. */
  private void dryRun(ImmutableSet<Experiment> experiments) {
    // Counts failed experiments across all targets, and is reported against the total number of
    // experiments.
    int failures = 0;
    for (Target target : selector.targets()) {
      // Only this target's experiments go to its worker, so each worker runs every experiment of
      // exactly one target.
      ImmutableSet<Experiment> targetExperiments = experiments.stream()
          .filter(experiment -> experiment.target().equals(target))
          .collect(ImmutableSet.toImmutableSet());
      DryRunLogMessage result = dryRunComponentBuilder.get()
          .target(target)
          .experiments(targetExperiments)
          .build()
          .workerRunner()
          .runWorker();
      for (Experiment experiment : targetExperiments) {
        // An experiment passes only when the worker listed it as passed and gave no failure for
        // it, so one that the worker named in neither counts as failed.
        String failure = result.failures().get(experiment.id());
        if (failure == null && result.passed().contains(experiment.id())) {
          stdout.format("Passed: %s%n", experiment);
        } else {
          failures++;
          stdout.format("Failed: %s: %s%n", experiment, failure);
        }
      }
    }
    stdout.flush();
    // Thrown only after every target has run and every result has been printed, so a failing
    // target does not hide the results of the others.
    if (failures > 0) {
      throw new InvalidBenchmarkException(
          "%d of %d experiments failed in the dry run", failures, experiments.size());
    }
  }

  private void runTrials(ImmutableSet<Experiment> experiments) {
    List<PlannedTrial> parallel = new ArrayList<>();
    List<PlannedTrial> serial = new ArrayList<>();
    // Trial numbers form the outer loop, so trial 1 of every experiment is planned before trial 2
    // of any. With two experiments and three trials each, the order is e1#1, e2#1, e1#2, e2#2,
    // e1#3, e2#3. Each trial goes to the list that matches its instrument's policy.
    for (int trialNumber = 1; trialNumber <= options.trialsPerScenario(); trialNumber++) {
      for (Experiment experiment : experiments) {
        boolean isParallel = experiment.instrumentedMethod().instrument().schedulingPolicy()
            == TrialSchedulingPolicy.PARALLEL;
        (isParallel ? parallel : serial).add(new PlannedTrial(experiment, trialNumber));
      }
    }
    int total = parallel.size() + serial.size();
    int count = 0;
    int failures = 0;
    try {
      List<ListenableFuture<TrialResult>> parallelTrials = new ArrayList<>();
      // Every parallel trial is started before any is awaited, so they can run at the same time.
      for (PlannedTrial trial : parallel) {
        parallelTrials.add(start(trial));
      }
      // Waits in planned order, pairing each future with its planned trial by index i. A trial
      // that finishes early is reported only when its turn comes.
      for (int i = 0; i < parallel.size(); i++) {
        failures += report(++count, total, parallel.get(i).experiment(), parallelTrials.get(i));
      }
      // Each serial trial starts only after all parallel trials and the previous serial trial have
      // been reported, so it runs alone.
      for (PlannedTrial trial : serial) {
        failures += report(++count, total, trial.experiment(), start(trial));
      }
    } finally {
      // Sits in finally so that the processors are closed even when a report throws.
      closeResultProcessors();
    }
    // Failures are only counted along the way, so every trial runs and is reported before the run
    // fails.
    if (failures > 0) {
      throw new TrialFailureException(
          String.format("%d of %d trials failed", failures, total), null);
    }
  }

  /** A trial to run: an experiment and the number of the trial among its trials. */
  private record PlannedTrial(Experiment experiment, int trialNumber) {}

  /**
   * Uses the one injected builder for every trial, setting the experiment and the trial number
   * each time before building.
   */
  private ListenableFuture<TrialResult> start(PlannedTrial trial) {
    return trialComponentBuilder
        .experiment(trial.experiment())
        .trialNumber(trial.trialNumber())
        .build()
        .getTrialResultFuture();
  }

  /** Waits for a trial, reports it and hands it on; returns the number of failed trials. */
  private int report(
      int count, int total, Experiment experiment, ListenableFuture<TrialResult> trial) {
    try {
      // Blocks until the trial is done; the trial's own failure surfaces as an ExecutionException.
      TrialResult result = trial.get();
      stdout.format("Trial %d of %d: %s: %s%n",
          count, total, experiment, summarize(result.getTrial().measurements()));
      for (String message : result.getTrialMessages()) {
        stdout.println("  " + message);
      }
      // Only trials that succeeded reach the result processors.
      for (ResultProcessor resultProcessor : resultProcessors) {
        resultProcessor.processTrial(result.getTrial());
      }
      return 0;
    } catch (ExecutionException e) {
      // Only a WorkerException counts as a failed trial; any other cause ends the run by throwing.
      if (!(e.getCause() instanceof WorkerException)) {
        throw new IllegalStateException(e.getCause());
      }
      stdout.format("Trial %d of %d: %s failed: %s%n",
          count, total, experiment, e.getCause().getMessage());
      return 1;
    } catch (InterruptedException e) {
      // Restores the interrupt flag before turning the interruption into an exception, so callers
      // can still see it.
      Thread.currentThread().interrupt();
      throw new WorkerException("Interrupted while waiting for a trial", e);
    } finally {
      // Flushes on every path, so each trial's line appears as soon as it is reported.
      stdout.flush();
    }
  }

  /** The median of the measurements, per rep, such as {@code 12.345 ns (median of 9)}. */
  private static String summarize(ImmutableList<Measurement> measurements) {
    if (measurements.isEmpty()) {
      return "no measurements";
    }
    double[] values = new double[measurements.size()];
    for (int i = 0; i < values.length; i++) {
      // Dividing value by weight gives the value per rep: 1,000 ns measured over 100 reps gives 10
      // ns.
      values[i] = measurements.get(i).value() / measurements.get(i).weight();
    }
    Arrays.sort(values);
    // An odd count takes the middle value and an even count takes the mean of the two middle
    // values. Sorted [1, 2, 3, 4] gives (2 + 3) / 2 = 2.5, and [1, 2, 3] gives 2.
    double median = values.length % 2 == 1
        ? values[values.length / 2]
        : (values[values.length / 2 - 1] + values[values.length / 2]) / 2;
    // The first measurement's unit is used for all. With an empty unit no space is added, so 2.5
    // prints as "2.500 (median of 4)".
    String unit = measurements.get(0).unit();
    return String.format("%,.3f%s (median of %d)",
        median, unit.isEmpty() ? "" : " " + unit, measurements.size());
  }

  /** Closes every result processor; one that could not write its results fails the run. */
  private void closeResultProcessors() {
    // Keeps closing after a failure so every processor gets its close call; only the last
    // IOException is reported.
    IOException failure = null;
    for (ResultProcessor resultProcessor : resultProcessors) {
      try {
        resultProcessor.close();
      } catch (IOException e) {
        logger.log(Level.WARNING, "Could not close a result processor: " + resultProcessor, e);
        failure = e;
      }
    }
    if (failure != null) {
      throw new InvalidConfigurationException("Could not write the results: %s", failure);
    }
  }
}
