/*
 * Sets the before-experiment and after-experiment method sets on an already built
 * MicrobenchmarkAllocationWorkerInstrument, covering the case where the object is created without
 * the factory's get(). create() or the constructor keeps the two providers. Each injectMembers()
 * call reads both providers again and hands the values to WorkerInstrument_MembersInjector.
 */
package com.google.caliper.worker;

import com.google.caliper.worker.instrument.WorkerInstrument_MembersInjector;
import com.google.common.collect.ImmutableSet;

import dagger.MembersInjector;

import java.lang.reflect.Method;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MicrobenchmarkAllocationWorkerInstrument_MembersInjector
    implements MembersInjector<MicrobenchmarkAllocationWorkerInstrument> {
  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public MicrobenchmarkAllocationWorkerInstrument_MembersInjector(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  // Returns the interface type rather than the concrete class, so callers depend only on Dagger's
  // MembersInjector contract.
  public static MembersInjector<MicrobenchmarkAllocationWorkerInstrument> create(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new MicrobenchmarkAllocationWorkerInstrument_MembersInjector(
        beforeExperimentMethodsProvider, afterExperimentMethodsProvider);
  }

  @Override
  public void injectMembers(MicrobenchmarkAllocationWorkerInstrument instance) {
    // Only these two fields are written; constructor values such as the benchmark, recorder and
    // Random must already be in the instance, and the before set is injected ahead of the after
    // set.
    WorkerInstrument_MembersInjector.injectBeforeExperimentMethods(
        instance, beforeExperimentMethodsProvider.get());
    WorkerInstrument_MembersInjector.injectAfterExperimentMethods(
        instance, afterExperimentMethodsProvider.get());
  }
}
