/*
 * Supplies the instrument options map for dependency injection. Each get() asks the config
 * provider for an InstrumentConfig and passes it to the static provideInstrumentOptions. That
 * method delegates to InstrumentInjectorModule and rejects a null result.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.runner.config.InstrumentConfig;
import com.google.common.collect.ImmutableMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InstrumentInjectorModule_ProvideInstrumentOptionsFactory implements Factory<ImmutableMap<String, String>> {
  private final Provider<InstrumentConfig> configProvider;

  public InstrumentInjectorModule_ProvideInstrumentOptionsFactory(
      Provider<InstrumentConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ImmutableMap<String, String> get() {
    return provideInstrumentOptions(configProvider.get());
  }

  public static InstrumentInjectorModule_ProvideInstrumentOptionsFactory create(
      Provider<InstrumentConfig> configProvider) {
    return new InstrumentInjectorModule_ProvideInstrumentOptionsFactory(configProvider);
  }

  public static ImmutableMap<String, String> provideInstrumentOptions(InstrumentConfig config) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers never receive a null options map.
    return Preconditions.checkNotNull(InstrumentInjectorModule.provideInstrumentOptions(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
