/*
 * Binds the CaliperRun interface through an ExperimentingCaliperRun: get pulls an
 * ExperimentingCaliperRun from its provider and passes it through
 * CaliperRunModule.provideCaliperRun, which decides what is actually returned.
 */
package com.google.caliper.runner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaliperRunModule_ProvideCaliperRunFactory implements Factory<CaliperRun> {
  private final Provider<ExperimentingCaliperRun> experimentingCaliperRunProvider;

  public CaliperRunModule_ProvideCaliperRunFactory(
      Provider<ExperimentingCaliperRun> experimentingCaliperRunProvider) {
    this.experimentingCaliperRunProvider = experimentingCaliperRunProvider;
  }

  @Override
  public CaliperRun get() {
    return provideCaliperRun(experimentingCaliperRunProvider.get());
  }

  public static CaliperRunModule_ProvideCaliperRunFactory create(
      Provider<ExperimentingCaliperRun> experimentingCaliperRunProvider) {
    return new CaliperRunModule_ProvideCaliperRunFactory(experimentingCaliperRunProvider);
  }

  /**
   * Usable without a factory instance; a null return from the module method raises a
   * NullPointerException instead of putting null into the graph.
   */
  public static CaliperRun provideCaliperRun(ExperimentingCaliperRun experimentingCaliperRun) {
    return Preconditions.checkNotNull(
        CaliperRunModule.provideCaliperRun(experimentingCaliperRun),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
