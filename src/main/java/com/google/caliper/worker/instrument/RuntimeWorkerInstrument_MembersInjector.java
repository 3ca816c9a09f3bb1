/*
 * Writes the before- and after-experiment method sets into an existing RuntimeWorkerInstrument,
 * reading both from the two providers on every injectMembers call. Both values pass through
 * WorkerInstrument_MembersInjector, the setter also used for the Micro and Pico variants and for
 * the other instruments here. No object is created, so the caller supplies a fully constructed
 * instance.
 */
package com.google.caliper.worker.instrument;

import com.google.common.collect.ImmutableSet;

import dagger.MembersInjector;

import java.lang.reflect.Method;

import javax.inject.Provider;

public final class RuntimeWorkerInstrument_MembersInjector
    implements MembersInjector<RuntimeWorkerInstrument> {
  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public RuntimeWorkerInstrument_MembersInjector(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers see only
   * injectMembers.
   */
  public static MembersInjector<RuntimeWorkerInstrument> create(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new RuntimeWorkerInstrument_MembersInjector(
        beforeExperimentMethodsProvider, afterExperimentMethodsProvider);
  }

  @Override
  public void injectMembers(RuntimeWorkerInstrument instance) {
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
  }
}
