/*
 * Wires one dry-run worker. The builder takes a target and a set of experiments, and DryRunSpec
 * turns them into the worker's request. A ResultMessageProcessor for DryRunLogMessage serves as
 * the runner's processor, so runWorker returns the worker's DryRunLogMessage.
 */
package com.google.caliper.runner.worker.dryrun;

import com.google.caliper.bridge.DryRunLogMessage;
import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.ResultMessageProcessor;
import com.google.caliper.runner.worker.WorkerModule;
import com.google.caliper.runner.worker.WorkerProcessor;
import com.google.caliper.runner.worker.WorkerRunner;
import com.google.caliper.runner.worker.WorkerSpec;
import com.google.common.collect.ImmutableSet;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

/** Runs the worker that runs each experiment of a target once, measuring nothing. */
@Subcomponent(modules = {DryRunComponent.DryRunModule.class, WorkerModule.class})
public interface DryRunComponent {
  WorkerRunner<DryRunLogMessage> workerRunner();

  @Subcomponent.Builder
  interface Builder {
    @BindsInstance
    Builder target(Target target);

    /**
     * The whole set goes to a single worker, which gets all of it in one request.
     */
    @BindsInstance
    Builder experiments(ImmutableSet<Experiment> experiments);

    DryRunComponent build();
  }

  /** Binds the spec and the processor of the dry-run worker. */
  @Module
  abstract class DryRunModule {
    /**
     * Makes DryRunSpec the WorkerSpec of this component.
     */
    @Binds
    abstract WorkerSpec bindWorkerSpec(DryRunSpec spec);

    @Provides
    public static WorkerProcessor<DryRunLogMessage> provideWorkerProcessor() {
      return new ResultMessageProcessor<>(DryRunLogMessage.class, "The dry run");
    }
  }
}
