/*
 * Supplies the set of VM types by passing the target set to TargetModule.vmTypes. get reads the
 * set from the targets provider on each call, and the static vmTypes takes it directly.
 */
package com.google.caliper.runner.target;

import com.google.caliper.runner.config.VmType;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TargetModule_VmTypesFactory implements Factory<ImmutableSet<VmType>> {
  private final Provider<ImmutableSet<Target>> targetsProvider;

  public TargetModule_VmTypesFactory(Provider<ImmutableSet<Target>> targetsProvider) {
    this.targetsProvider = targetsProvider;
  }

  @Override
  public ImmutableSet<VmType> get() {
    // A null from TargetModule.vmTypes is reported here as a NullPointerException with this
    // message instead of being passed on to callers.
    return Preconditions.checkNotNull(
        TargetModule.vmTypes(targetsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TargetModule_VmTypesFactory create(
      Provider<ImmutableSet<Target>> targetsProvider) {
    return new TargetModule_VmTypesFactory(targetsProvider);
  }

  public static ImmutableSet<VmType> vmTypes(ImmutableSet<Target> targets) {
    return Preconditions.checkNotNull(
        TargetModule.vmTypes(targets),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
