/*
 * Producer that yields a trial's TrialResult. collectDependencies supplies the future WorkerRunner
 * from the upstream producer. callProducesMethod then applies TrialModule.trialResult to that
 * runner and wraps the value in an already completed future. The AbstractProducesMethodProducer
 * base class chains the two steps, using the given executor and reporting to the production
 * component monitor.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.worker.WorkerRunner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducesMethodProducer;
import dagger.producers.internal.Producers;
import dagger.producers.monitoring.ProducerToken;
import dagger.producers.monitoring.ProductionComponentMonitor;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialModule_TrialResultFactory extends AbstractProducesMethodProducer<WorkerRunner<TrialResult>, TrialResult> {
  private final Producer<WorkerRunner<TrialResult>> trialResultWorkerRunnerProducer;

  private TrialModule_TrialResultFactory(
      Provider<Executor> executorProvider,
      Provider<ProductionComponentMonitor> productionComponentMonitorProvider,
      Producer<WorkerRunner<TrialResult>> trialResultWorkerRunnerProducer) {
    super(
        productionComponentMonitorProvider,
        ProducerToken.create(TrialModule_TrialResultFactory.class),
        executorProvider);
    // Through this view, cancelling this producer's future does not cancel the upstream worker
    // runner production.
    this.trialResultWorkerRunnerProducer = Producers.nonCancellationPropagatingViewOf(trialResultWorkerRunnerProducer);
  }

  public static TrialModule_TrialResultFactory create(
      Provider<Executor> executorProvider,
      Provider<ProductionComponentMonitor> productionComponentMonitorProvider,
      Producer<WorkerRunner<TrialResult>> trialResultWorkerRunnerProducer) {
    return new TrialModule_TrialResultFactory(
        executorProvider,
        productionComponentMonitorProvider,
        trialResultWorkerRunnerProducer);
  }

  @Override
  protected ListenableFuture<WorkerRunner<TrialResult>> collectDependencies(
      ) {
    ListenableFuture<WorkerRunner<TrialResult>> trialResultWorkerRunnerFuture = trialResultWorkerRunnerProducer.get();
    
    return trialResultWorkerRunnerFuture;
  }

  @Override
  @SuppressWarnings("deprecation")
  public ListenableFuture<TrialResult> callProducesMethod(
      WorkerRunner<TrialResult> trialResultWorkerRunner) {
    // TrialModule.trialResult runs synchronously, so the returned future is already complete; an
    // exception it throws leaves this method directly instead of being stored in the future.
    return Futures.immediateFuture(TrialModule.trialResult(trialResultWorkerRunner));
  }
}
