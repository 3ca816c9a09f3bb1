/*
 * Writes the before- and after-experiment method sets into an existing
 * RuntimeWorkerInstrument.Pico, reading both providers on each injectMembers call. The values go
 * through WorkerInstrument_MembersInjector, just as in the Pico factory's get(). This fills the
 * two fields for instances built with newInstance, which leaves them out.
 */
package com.google.caliper.worker.instrument;

import com.google.common.collect.ImmutableSet;

import dagger.MembersInjector;

import java.lang.reflect.Method;

import javax.inject.Provider;

public final class RuntimeWorkerInstrument_Pico_MembersInjector
    implements MembersInjector<RuntimeWorkerInstrument.Pico> {
  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public RuntimeWorkerInstrument_Pico_MembersInjector(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, hiding the concrete class.
   */
  public static MembersInjector<RuntimeWorkerInstrument.Pico> create(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new RuntimeWorkerInstrument_Pico_MembersInjector(
        beforeExperimentMethodsProvider, afterExperimentMethodsProvider);
  }

  @Override
  public void injectMembers(RuntimeWorkerInstrument.Pico instance) {
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
  }
}
