/*
 * Dagger Factory that gets a Vm from its provider on each get() and turns it into a VmConfig
 * through WorkerModule.provideVmConfig.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.target.Vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerModule_ProvideVmConfigFactory implements Factory<VmConfig> {
  private final Provider<Vm> vmProvider;

  public WorkerModule_ProvideVmConfigFactory(Provider<Vm> vmProvider) {
    this.vmProvider = vmProvider;
  }

  @Override
  public VmConfig get() {
    return provideVmConfig(vmProvider.get());
  }

  public static WorkerModule_ProvideVmConfigFactory create(Provider<Vm> vmProvider) {
    return new WorkerModule_ProvideVmConfigFactory(vmProvider);
  }

  // Static path for callers that already hold a Vm. A null from the module method throws
  // NullPointerException with the given message.
  public static VmConfig provideVmConfig(Vm vm) {
    return Preconditions.checkNotNull(WorkerModule.provideVmConfig(vm), "Cannot return null from a non-@Nullable @Provides method");
  }
}
