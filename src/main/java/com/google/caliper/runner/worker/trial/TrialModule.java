/*
 * Supplies the bindings of one trial: a trial id, its target and host, the instrument's
 * measurement visitor, and a factory that turns the worker's collected data into a TrialResult.
 * The spec and processor bindings are what WorkerRunner runs. The single producer calls it, so the
 * trial's result future completes when the worker's run ends, with the result or its exception.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.model.Host;
import com.google.caliper.model.Run;
import com.google.caliper.model.Trial;
import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.instrument.MeasurementCollectingVisitor;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.WorkerProcessor;
import com.google.caliper.runner.worker.WorkerRunner;
import com.google.caliper.runner.worker.WorkerSpec;
import com.google.common.collect.ImmutableMap;

import dagger.Binds;
import dagger.Provides;
import dagger.producers.ProducerModule;
import dagger.producers.Produces;
import dagger.producers.ProductionScope;

import java.util.UUID;

/** Bindings of one trial: its worker, and the result made of what the worker measured. */
@ProducerModule
abstract class TrialModule {
  private TrialModule() {}

  /**
   * ProductionScope makes this one id per trial component. TrialSpec uses it as the worker's id,
   * and the Trial record carries the same value.
   */
  @Provides
  @ProductionScope
  @TrialId
  static UUID provideTrialId() {
    return UUID.randomUUID();
  }

  @Provides
  static Target provideTarget(Experiment experiment) {
    return experiment.target();
  }

  @Provides
  static Host provideHost(Target target, ImmutableMap<Target, Host> hostsByTarget) {
    // Looks up the host that the target info run found for this target; a target missing from the
    // map gives null.
    return hostsByTarget.get(target);
  }

  @Provides
  static MeasurementCollectingVisitor provideMeasurementCollectingVisitor(Experiment experiment) {
    // Each trial gets the visitor from its own experiment's instrumented method.
    return experiment.instrumentedMethod().getMeasurementCollectingVisitor();
  }

  @Provides
  static TrialResultFactory provideTrialFactory(
      @TrialId UUID trialId, Run run, Host host, Experiment experiment) {
    // TrialProcessor.getResult calls this with its two visitors once the worker is done. VM
    // properties come from the data visitor, and measurements and benchmark messages come from the
    // measurement visitor.
    return (vmData, data) -> new TrialResult(
        new Trial(
            trialId,
            run,
            host,
            experiment.instrumentedMethod().instrument().name(),
            experiment.instrumentedMethod().instrument().options(),
            experiment.benchmarkSpec(),
            experiment.target().name(),
            vmData.vmProperties(),
            data.getMeasurements()),
        experiment,
        data.getMessages());
  }

  @Binds
  abstract WorkerSpec bindWorkerSpec(TrialSpec spec);

  @Binds
  abstract WorkerProcessor<TrialResult> bindWorkerProcessor(TrialProcessor processor);

  @Produces
  static TrialResult trialResult(WorkerRunner<TrialResult> runner) {
    // Blocks the producer's thread for the whole worker run, up to the time limit.
    return runner.runWorker();
  }
}
