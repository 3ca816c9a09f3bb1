/*
 * Declares the runner's Dagger component. The listed modules supply options, configuration,
 * services, the server, worker output, devices, targets and timer granularity. The builder takes
 * the options module and binds the two writers as qualified instances, and singletons live once
 * per built component.
 */
package com.google.caliper.runner;

import com.google.caliper.runner.config.CaliperConfigModule;
import com.google.caliper.runner.instrument.NanoTimeGranularityModule;
import com.google.caliper.runner.options.OptionsModule;
import com.google.caliper.runner.server.ServerModule;
import com.google.caliper.runner.target.DeviceModule;
import com.google.caliper.runner.target.TargetModule;
import com.google.caliper.runner.worker.WorkerOutputModule;
import com.google.caliper.util.Stderr;
import com.google.caliper.util.Stdout;

import dagger.BindsInstance;
import dagger.Component;

import java.io.PrintWriter;

import javax.inject.Singleton;

/** The runner's component, made from the command line and the writers of its output. */
@Singleton
@Component(
  modules = {
    CaliperRunnerModule.class,
    OptionsModule.class,
    CaliperConfigModule.class,
    ServiceModule.class,
    ServerModule.class,
    WorkerOutputModule.class,
    DeviceModule.class,
    TargetModule.class,
    NanoTimeGranularityModule.class
  })
interface CaliperRunnerComponent extends CaliperRunnerFactory {
  @Component.Builder
  interface Builder {
    /**
     * The implementing builder rejects null here and in both writer setters, and its build() fails
     * unless all three have been set.
     */
    Builder optionsModule(OptionsModule optionsModule);

    @BindsInstance
    Builder stdout(@Stdout PrintWriter stdout);

    @BindsInstance
    Builder stderr(@Stderr PrintWriter stderr);

    CaliperRunnerComponent build();
  }
}
