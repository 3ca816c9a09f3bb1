/*
 * Produces the map from each Target to its Host, derived from the run's TargetInfo through
 * CaliperRunModule.provideTargetHosts. The TargetInfo provider is consulted on every get, so the
 * map follows whichever TargetInfo the enclosing component holds.
 */
package com.google.caliper.runner;

import com.google.caliper.model.Host;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.targetinfo.TargetInfo;
import com.google.common.collect.ImmutableMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaliperRunModule_ProvideTargetHostsFactory
    implements Factory<ImmutableMap<Target, Host>> {
  private final Provider<TargetInfo> targetInfoProvider;

  public CaliperRunModule_ProvideTargetHostsFactory(Provider<TargetInfo> targetInfoProvider) {
    this.targetInfoProvider = targetInfoProvider;
  }

  @Override
  public ImmutableMap<Target, Host> get() {
    return provideTargetHosts(targetInfoProvider.get());
  }

  public static CaliperRunModule_ProvideTargetHostsFactory create(
      Provider<TargetInfo> targetInfoProvider) {
    return new CaliperRunModule_ProvideTargetHostsFactory(targetInfoProvider);
  }

  /**
   * Static entry point for callers that need no factory object; it applies the same non-null
   * check, throwing NullPointerException if the module returns null.
   */
  public static ImmutableMap<Target, Host> provideTargetHosts(TargetInfo targetInfo) {
    return Preconditions.checkNotNull(
        CaliperRunModule.provideTargetHosts(targetInfo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
