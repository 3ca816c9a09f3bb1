package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.worker.WorkerModule;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.BindsInstance;
import dagger.producers.ProductionSubcomponent;

/** Runs one trial of an experiment in a worker of its own. */
@ProductionSubcomponent(modules = {TrialModule.class, WorkerModule.class})
public interface TrialComponent {
  /** The result of the trial, made on the trial executor. */
  ListenableFuture<TrialResult> getTrialResultFuture();

  @ProductionSubcomponent.Builder
  interface Builder {
    @BindsInstance
    Builder experiment(Experiment experiment);

    @BindsInstance
    Builder trialNumber(@TrialNumber int trialNumber);

    TrialComponent build();
  }
}
