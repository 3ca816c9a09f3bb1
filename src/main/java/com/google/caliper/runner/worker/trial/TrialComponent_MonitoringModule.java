/*
 * Supplies TrialComponent's production monitor, built once per production scope from a possibly
 * empty multibound set of monitor factories and a provider of the component itself.
 */
package com.google.caliper.runner.worker.trial;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.Multibinds;
import dagger.producers.ProductionScope;
import dagger.producers.monitoring.ProductionComponentMonitor;
import dagger.producers.monitoring.internal.Monitors;

import java.util.Set;

import javax.inject.Provider;

/**
 * This module provides the {@link ProductionComponentMonitor} for {@link TrialComponent}, built from
 * the bound set of monitor factories.
 */
@Module
abstract class TrialComponent_MonitoringModule {

  @Multibinds
  abstract Set<ProductionComponentMonitor.Factory> setOfFactories();

  @Provides
  @ProductionScope
  static ProductionComponentMonitor monitor(
      Provider<TrialComponent> component,
      Provider<Set<ProductionComponentMonitor.Factory>> factories) {
    return Monitors.createMonitorForComponent(component, factories);
  }

  private TrialComponent_MonitoringModule() {}
}
