/*
 * Supplies an ExperimentSelector built from a set of instrumented methods, a set of targets and a
 * user-parameter multimap, each obtained from a provider. get delegates to newInstance, so both
 * paths construct the selector the same way, and every get call creates a fresh selector. create
 * only bundles the three providers and reads none of them until get runs.
 */
package com.google.caliper.runner.experiment;

import com.google.caliper.runner.instrument.Instrument;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentSelector_Factory implements Factory<ExperimentSelector> {
  private final Provider<ImmutableSet<Instrument.InstrumentedMethod>> instrumentedMethodsProvider;

  private final Provider<ImmutableSet<Target>> targetsProvider;

  /**
   * The multimap can hold several values per parameter name, and it is handed to the selector as
   * received.
   */
  private final Provider<ImmutableSetMultimap<String, String>> userParametersProvider;

  public ExperimentSelector_Factory(
      Provider<ImmutableSet<Instrument.InstrumentedMethod>> instrumentedMethodsProvider,
      Provider<ImmutableSet<Target>> targetsProvider,
      Provider<ImmutableSetMultimap<String, String>> userParametersProvider) {
    this.instrumentedMethodsProvider = instrumentedMethodsProvider;
    this.targetsProvider = targetsProvider;
    this.userParametersProvider = userParametersProvider;
  }

  @Override
  public ExperimentSelector get() {
    // Providers are read in constructor-argument order: methods, then targets, then parameters.
    return newInstance(
        instrumentedMethodsProvider.get(), targetsProvider.get(), userParametersProvider.get());
  }

  public static ExperimentSelector_Factory create(
      Provider<ImmutableSet<Instrument.InstrumentedMethod>> instrumentedMethodsProvider,
      Provider<ImmutableSet<Target>> targetsProvider,
      Provider<ImmutableSetMultimap<String, String>> userParametersProvider) {
    return new ExperimentSelector_Factory(
        instrumentedMethodsProvider, targetsProvider, userParametersProvider);
  }

  /**
   * Usable without providers when the three collections are already at hand.
   */
  public static ExperimentSelector newInstance(
      ImmutableSet<Instrument.InstrumentedMethod> instrumentedMethods,
      ImmutableSet<Target> targets,
      ImmutableSetMultimap<String, String> userParameters) {
    return new ExperimentSelector(instrumentedMethods, targets, userParameters);
  }
}
