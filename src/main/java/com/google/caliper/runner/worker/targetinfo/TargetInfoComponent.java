package com.google.caliper.runner.worker.targetinfo;

import com.google.caliper.bridge.TargetInfoLogMessage;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.ResultMessageProcessor;
import com.google.caliper.runner.worker.WorkerModule;
import com.google.caliper.runner.worker.WorkerProcessor;
import com.google.caliper.runner.worker.WorkerRunner;
import com.google.caliper.runner.worker.WorkerSpec;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

/** Runs the worker that tells what a target holds of the benchmark class. */
@Subcomponent(modules = {TargetInfoComponent.TargetInfoModule.class, WorkerModule.class})
public interface TargetInfoComponent {
  WorkerRunner<TargetInfoLogMessage> workerRunner();

  @Subcomponent.Builder
  interface Builder {
    @BindsInstance
    Builder target(Target target);

    TargetInfoComponent build();
  }

  /** Binds the spec and the processor of the target info worker. */
  @Module
  abstract class TargetInfoModule {
    @Binds
    abstract WorkerSpec bindWorkerSpec(TargetInfoSpec spec);

    /** A benchmark class that the worker finds invalid is an InvalidBenchmarkException. */
    @Provides
    public static WorkerProcessor<TargetInfoLogMessage> provideWorkerProcessor() {
      return new ResultMessageProcessor<>(
          TargetInfoLogMessage.class, "Reading the benchmark class");
    }
  }
}
