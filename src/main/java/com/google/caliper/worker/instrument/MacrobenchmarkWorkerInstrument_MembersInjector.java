/*
 * Writes the before- and after-experiment method sets into an existing
 * MacrobenchmarkWorkerInstrument, reading both from providers on each injectMembers call. The
 * values go through WorkerInstrument_MembersInjector, the same setter the factory's get() uses.
 * This covers instances built with newInstance, which skips these fields.
 */
package com.google.caliper.worker.instrument;

import com.google.common.collect.ImmutableSet;

import dagger.MembersInjector;

import java.lang.reflect.Method;

import javax.inject.Provider;

public final class MacrobenchmarkWorkerInstrument_MembersInjector
    implements MembersInjector<MacrobenchmarkWorkerInstrument> {
  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public MacrobenchmarkWorkerInstrument_MembersInjector(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, hiding the concrete class from
   * callers.
   */
  public static MembersInjector<MacrobenchmarkWorkerInstrument> create(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new MacrobenchmarkWorkerInstrument_MembersInjector(
        beforeExperimentMethodsProvider, afterExperimentMethodsProvider);
  }

  @Override
  public void injectMembers(MacrobenchmarkWorkerInstrument instance) {
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
  }
}
