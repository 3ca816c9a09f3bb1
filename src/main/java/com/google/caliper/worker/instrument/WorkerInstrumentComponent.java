/*
 * Dagger subcomponent that supplies a WorkerInstrument from WorkerInstrumentModule bindings, given
 * an ExperimentSpec through its builder.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.bridge.ExperimentSpec;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent(modules = WorkerInstrumentModule.class)
public interface WorkerInstrumentComponent {

  WorkerInstrument instrument();

  @Subcomponent.Builder
  interface Builder {
    /**
     * The spec passed here can be injected anywhere in this subcomponent's graph.
     */
    @BindsInstance
    Builder experiment(ExperimentSpec experimentSpec);

    WorkerInstrumentComponent build();
  }
}
