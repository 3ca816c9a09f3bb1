/*
 * Dagger Factory for the TrialComponent production monitor. It keeps the two providers given at
 * construction and, on each get(), passes them unresolved to
 * TrialComponent_MonitoringModule.monitor, rejecting a null result. No monitor is kept here, so
 * every get() call invokes the module method again.
 */
package com.google.caliper.runner.worker.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.producers.monitoring.ProductionComponentMonitor;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TrialComponent_MonitoringModule_MonitorFactory
    implements Factory<ProductionComponentMonitor> {
  private final Provider<TrialComponent> componentProvider;

  private final Provider<Set<ProductionComponentMonitor.Factory>> factoriesProvider;

  public TrialComponent_MonitoringModule_MonitorFactory(
      Provider<TrialComponent> componentProvider,
      Provider<Set<ProductionComponentMonitor.Factory>> factoriesProvider) {
    this.componentProvider = componentProvider;
    this.factoriesProvider = factoriesProvider;
  }

  @Override
  public ProductionComponentMonitor get() {
    // The providers are handed on as they are, so neither the component nor the factory set is
    // obtained at this point.
    return monitor(componentProvider, factoriesProvider);
  }

  public static TrialComponent_MonitoringModule_MonitorFactory create(
      Provider<TrialComponent> componentProvider,
      Provider<Set<ProductionComponentMonitor.Factory>> factoriesProvider) {
    return new TrialComponent_MonitoringModule_MonitorFactory(componentProvider, factoriesProvider);
  }

  public static ProductionComponentMonitor monitor(
      Provider<TrialComponent> component,
      Provider<Set<ProductionComponentMonitor.Factory>> factories) {
    // A null from the module method becomes a NullPointerException with this message rather than
    // reaching callers.
    return Preconditions.checkNotNull(
        TrialComponent_MonitoringModule.monitor(component, factories),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
