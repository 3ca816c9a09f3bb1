/*
 * Fills the beforeExperimentMethods and afterExperimentMethods fields of an already constructed
 * WorkerInstrument with sets of reflective Methods resolved from two providers. injectMembers
 * resolves the before set first, then the after set, and assigns each directly, so those fields
 * cannot be private and are set only after the constructor has run.
 */
package com.google.caliper.worker.instrument;

import com.google.common.collect.ImmutableSet;

import dagger.MembersInjector;

import java.lang.reflect.Method;

import javax.inject.Provider;

public final class WorkerInstrument_MembersInjector implements MembersInjector<WorkerInstrument> {
  private final Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider;

  private final Provider<ImmutableSet<Method>> afterExperimentMethodsProvider;

  public WorkerInstrument_MembersInjector(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    this.beforeExperimentMethodsProvider = beforeExperimentMethodsProvider;
    this.afterExperimentMethodsProvider = afterExperimentMethodsProvider;
  }

  /**
   * Returns the MembersInjector interface type; both providers are stored unresolved until
   * injectMembers runs.
   */
  public static MembersInjector<WorkerInstrument> create(
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider,
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider) {
    return new WorkerInstrument_MembersInjector(beforeExperimentMethodsProvider, afterExperimentMethodsProvider);
  }

  @Override
  public void injectMembers(WorkerInstrument instance) {
    // Both providers are resolved per injection, so injecting several instances calls them again
    // each time.
    injectBeforeExperimentMethods(instance, beforeExperimentMethodsProvider.get());
    injectAfterExperimentMethods(instance, afterExperimentMethodsProvider.get());
  }

  public static void injectBeforeExperimentMethods(WorkerInstrument instance,
      ImmutableSet<Method> beforeExperimentMethods) {
    // These static setters let a caller inject a single field without building an injector; there
    // is no null check, so a null set is stored as given.
    instance.beforeExperimentMethods = beforeExperimentMethods;
  }

  public static void injectAfterExperimentMethods(WorkerInstrument instance,
      ImmutableSet<Method> afterExperimentMethods) {
    // Overwrites any value already in the field, so injecting twice replaces the earlier set.
    instance.afterExperimentMethods = afterExperimentMethods;
  }
}
