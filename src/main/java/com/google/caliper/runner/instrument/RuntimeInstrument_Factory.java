/*
 * Constructs a RuntimeInstrument and completes it. get() first builds the instance through the
 * constructor using the granularity from its provider. It then applies the options map and the
 * instrument name with Instrument_MembersInjector's static setters. Each of the three providers is
 * consulted once per get(), and the instance is returned only after both setters have run.
 */
package com.google.caliper.runner.instrument;

import com.google.caliper.util.ShortDuration;
import com.google.common.collect.ImmutableMap;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Creates a {@link RuntimeInstrument} and injects its options and name. */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RuntimeInstrument_Factory implements Factory<RuntimeInstrument> {
  private final Provider<ShortDuration> nanoTimeGranularityProvider;

  private final Provider<ImmutableMap<String, String>> optionsProvider;

  private final Provider<String> nameProvider;

  public RuntimeInstrument_Factory(Provider<ShortDuration> nanoTimeGranularityProvider,
      Provider<ImmutableMap<String, String>> optionsProvider, Provider<String> nameProvider) {
    this.nanoTimeGranularityProvider = nanoTimeGranularityProvider;
    this.optionsProvider = optionsProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public RuntimeInstrument get() {
    RuntimeInstrument instance = newInstance(nanoTimeGranularityProvider.get());
    // Setter injection must follow construction because the setters act on the built instance.
    // Without these two calls, the returned instance would never have had setOptions or
    // setInstrumentName applied.
    Instrument_MembersInjector.injectSetOptions(instance, optionsProvider.get());
    Instrument_MembersInjector.injectSetInstrumentName(instance, nameProvider.get());
    return instance;
  }

  public static RuntimeInstrument_Factory create(
      Provider<ShortDuration> nanoTimeGranularityProvider,
      Provider<ImmutableMap<String, String>> optionsProvider, Provider<String> nameProvider) {
    return new RuntimeInstrument_Factory(nanoTimeGranularityProvider, optionsProvider, nameProvider);
  }

  // Builds the instance without member injection, so callers using it directly must apply the
  // options and name themselves.
  public static RuntimeInstrument newInstance(ShortDuration nanoTimeGranularity) {
    return new RuntimeInstrument(nanoTimeGranularity);
  }
}
