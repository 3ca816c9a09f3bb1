/*
 * Supplies the benchmark class model to Dagger by taking the run's TargetInfo from its provider
 * and passing it to CaliperRunModule.provideBenchmarkClassModel. Each get call asks the provider
 * afresh, so whether a model is reused depends on how the binding is scoped.
 */
package com.google.caliper.runner;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.runner.worker.targetinfo.TargetInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaliperRunModule_ProvideBenchmarkClassModelFactory
    implements Factory<BenchmarkClassModel> {
  private final Provider<TargetInfo> targetInfoProvider;

  public CaliperRunModule_ProvideBenchmarkClassModelFactory(
      Provider<TargetInfo> targetInfoProvider) {
    this.targetInfoProvider = targetInfoProvider;
  }

  @Override
  public BenchmarkClassModel get() {
    return provideBenchmarkClassModel(targetInfoProvider.get());
  }

  public static CaliperRunModule_ProvideBenchmarkClassModelFactory create(
      Provider<TargetInfo> targetInfoProvider) {
    return new CaliperRunModule_ProvideBenchmarkClassModelFactory(targetInfoProvider);
  }

  /**
   * Rejects a null model with a NullPointerException carrying the message below, since the binding
   * is not marked nullable.
   */
  public static BenchmarkClassModel provideBenchmarkClassModel(TargetInfo targetInfo) {
    return Preconditions.checkNotNull(
        CaliperRunModule.provideBenchmarkClassModel(targetInfo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
