package com.google.caliper.runner.worker;

import com.google.common.util.concurrent.Service;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

/** Dagger module for handling worker output streams. */
@Module
public abstract class WorkerOutputModule {
  private WorkerOutputModule() {}

  /**
   * Adds the service to the multibound Service set, alongside its binding below as
   * WorkerOutputFactory.
   */
  @Binds
  @IntoSet
  abstract Service bindWorkerOutputFactoryService(WorkerOutputFactoryService service);

  /** Abstractly, all users of streaming output ought to be using this type. */
  @Binds
  abstract WorkerOutputFactory bindWorkerOutputFactory(WorkerOutputFactoryService factoryService);
}
