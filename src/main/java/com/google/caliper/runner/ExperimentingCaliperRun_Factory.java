/*
 * Creates the ExperimentingCaliperRun, gathering options, stdout, the benchmark class model, the
 * sets of instruments and result processors, an experiment selector, the trial executor and
 * builders for dry-run and trial subcomponents. Every dependency but one is resolved when get is
 * called; the dry-run builder stays a Provider so the run can obtain builders on demand, while the
 * trial builder is resolved once and handed over as a single object.
 */
package com.google.caliper.runner;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.runner.experiment.ExperimentSelector;
import com.google.caliper.runner.instrument.Instrument;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.worker.dryrun.DryRunComponent;
import com.google.caliper.runner.worker.trial.TrialComponent;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import java.io.PrintWriter;

import javax.inject.Provider;

public final class ExperimentingCaliperRun_Factory implements Factory<ExperimentingCaliperRun> {
  private final Provider<CaliperOptions> optionsProvider;

  private final Provider<PrintWriter> stdoutProvider;

  /**
   * Comes from the BenchmarkClassModel binding, which CaliperRunModule derives from the run's
   * TargetInfo.
   */
  private final Provider<BenchmarkClassModel> benchmarkClassProvider;

  /**
   * Instruments and result processors arrive as ImmutableSets, so duplicates are collapsed and the
   * run receives a fixed collection.
   */
  private final Provider<ImmutableSet<Instrument>> instrumentsProvider;

  private final Provider<ImmutableSet<ResultProcessor>> resultProcessorsProvider;

  private final Provider<ExperimentSelector> selectorProvider;

  private final Provider<ListeningExecutorService> trialExecutorProvider;

  /**
   * Kept as a Provider so a builder is fetched only when the run asks for one, and can be fetched
   * more than once.
   */
  private final Provider<DryRunComponent.Builder> dryRunComponentBuilderProvider;

  /**
   * Unlike the dry-run builder, this one is resolved once in get and handed over as a single
   * TrialComponent.Builder.
   */
  private final Provider<TrialComponent.Builder> trialComponentBuilderProvider;

  public ExperimentingCaliperRun_Factory(
      Provider<CaliperOptions> optionsProvider,
      Provider<PrintWriter> stdoutProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<ImmutableSet<Instrument>> instrumentsProvider,
      Provider<ImmutableSet<ResultProcessor>> resultProcessorsProvider,
      Provider<ExperimentSelector> selectorProvider,
      Provider<ListeningExecutorService> trialExecutorProvider,
      Provider<DryRunComponent.Builder> dryRunComponentBuilderProvider,
      Provider<TrialComponent.Builder> trialComponentBuilderProvider) {
    this.optionsProvider = optionsProvider;
    this.stdoutProvider = stdoutProvider;
    this.benchmarkClassProvider = benchmarkClassProvider;
    this.instrumentsProvider = instrumentsProvider;
    this.resultProcessorsProvider = resultProcessorsProvider;
    this.selectorProvider = selectorProvider;
    this.trialExecutorProvider = trialExecutorProvider;
    this.dryRunComponentBuilderProvider = dryRunComponentBuilderProvider;
    this.trialComponentBuilderProvider = trialComponentBuilderProvider;
  }

  @Override
  public ExperimentingCaliperRun get() {
    // Argument order must match the ExperimentingCaliperRun constructor;
    // dryRunComponentBuilderProvider is passed without calling get, while every other provider is
    // invoked exactly once per call.
    return new ExperimentingCaliperRun(
        optionsProvider.get(),
        stdoutProvider.get(),
        benchmarkClassProvider.get(),
        instrumentsProvider.get(),
        resultProcessorsProvider.get(),
        selectorProvider.get(),
        trialExecutorProvider.get(),
        dryRunComponentBuilderProvider,
        trialComponentBuilderProvider.get());
  }

  /**
   * Stores the nine providers without calling any of them, so nothing is built until get.
   */
  public static ExperimentingCaliperRun_Factory create(
      Provider<CaliperOptions> optionsProvider,
      Provider<PrintWriter> stdoutProvider,
      Provider<BenchmarkClassModel> benchmarkClassProvider,
      Provider<ImmutableSet<Instrument>> instrumentsProvider,
      Provider<ImmutableSet<ResultProcessor>> resultProcessorsProvider,
      Provider<ExperimentSelector> selectorProvider,
      Provider<ListeningExecutorService> trialExecutorProvider,
      Provider<DryRunComponent.Builder> dryRunComponentBuilderProvider,
      Provider<TrialComponent.Builder> trialComponentBuilderProvider) {
    return new ExperimentingCaliperRun_Factory(
        optionsProvider,
        stdoutProvider,
        benchmarkClassProvider,
        instrumentsProvider,
        resultProcessorsProvider,
        selectorProvider,
        trialExecutorProvider,
        dryRunComponentBuilderProvider,
        trialComponentBuilderProvider);
  }

  /**
   * Direct constructor path for callers that already hold resolved values; only the dry-run
   * builder is still a Provider here.
   */
  public static ExperimentingCaliperRun newInstance(
      CaliperOptions options,
      PrintWriter stdout,
      BenchmarkClassModel benchmarkClass,
      ImmutableSet<Instrument> instruments,
      ImmutableSet<ResultProcessor> resultProcessors,
      ExperimentSelector selector,
      ListeningExecutorService trialExecutor,
      Provider<DryRunComponent.Builder> dryRunComponentBuilder,
      TrialComponent.Builder trialComponentBuilder) {
    return new ExperimentingCaliperRun(
        options,
        stdout,
        benchmarkClass,
        instruments,
        resultProcessors,
        selector,
        trialExecutor,
        dryRunComponentBuilder,
        trialComponentBuilder);
  }
}
