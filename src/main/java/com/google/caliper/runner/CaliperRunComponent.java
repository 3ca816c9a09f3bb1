package com.google.caliper.runner;

import com.google.caliper.runner.instrument.InstrumentModule;
import com.google.caliper.runner.resultprocessor.ResultProcessorModule;
import com.google.caliper.runner.worker.targetinfo.TargetInfo;

import dagger.BindsInstance;
import dagger.Subcomponent;

/**
 * Subcomponent that sticks around for the duration of the whole run. Bindings that require the
 * {@link TargetInfo} of the run are kept here.
 */
@RunScoped
@Subcomponent(
  modules = {
    CaliperRunModule.class,
    InstrumentModule.class,
    ResultProcessorModule.class
  })
interface CaliperRunComponent {
  // The run itself; the caller gets it only after supplying the target info through the builder.
  CaliperRun getCaliperRun();

  @Subcomponent.Builder
  interface Builder {
    /**
     * Supplied by the caller at build time, so every run-scoped binding that needs target info
     * sees this one instance.
     */
    @BindsInstance
    Builder targetInfo(TargetInfo targetInfo);

    CaliperRunComponent build();
  }
}
