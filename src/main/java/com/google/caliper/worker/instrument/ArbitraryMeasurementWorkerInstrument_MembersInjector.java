/*
 * Fills the before- and after-experiment method sets into an ArbitraryMeasurementWorkerInstrument
 * that already exists, such as one built by the factory's newInstance. Both sets come from
 * providers given at construction and are read again on every injectMembers call. They are then
 * passed through WorkerInstrument_MembersInjector, the same setter the factories here use for
 * these two fields.
 */
package com.google.caliper.worker.instrument;

import com.google.common.collect.ImmutableSet;

import dagger.MembersInjector;

import java.lang.reflect.Method;

import javax.inject.Provider;

public final class ArbitraryMeasurementWorkerInstrument_MembersInjector
    implements MembersInjector<ArbitraryMeasurementWorkerInstrument> {
  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public ArbitraryMeasurementWorkerInstrument_MembersInjector(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<ArbitraryMeasurementWorkerInstrument> create(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new ArbitraryMeasurementWorkerInstrument_MembersInjector(
        beforeExperimentMethodsProvider, afterExperimentMethodsProvider);
  }

  @Override
  public void injectMembers(ArbitraryMeasurementWorkerInstrument instance) {
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
  }
}
