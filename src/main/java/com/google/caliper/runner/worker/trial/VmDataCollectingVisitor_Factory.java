/*
 * Dagger Factory for VmDataCollectingVisitor. Each get() resolves the Target and builds a new
 * visitor for it, and newInstance does the same with a Target the caller already holds. This
 * factory never hands the same visitor out twice.
 */
package com.google.caliper.runner.worker.trial;

import com.google.caliper.runner.target.Target;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class VmDataCollectingVisitor_Factory implements Factory<VmDataCollectingVisitor> {
  private final Provider<Target> targetProvider;

  public VmDataCollectingVisitor_Factory(Provider<Target> targetProvider) {
    this.targetProvider = targetProvider;
  }

  @Override
  public VmDataCollectingVisitor get() {
    return new VmDataCollectingVisitor(targetProvider.get());
  }

  public static VmDataCollectingVisitor_Factory create(Provider<Target> targetProvider) {
    return new VmDataCollectingVisitor_Factory(targetProvider);
  }

  public static VmDataCollectingVisitor newInstance(Target target) {
    return new VmDataCollectingVisitor(target);
  }
}
