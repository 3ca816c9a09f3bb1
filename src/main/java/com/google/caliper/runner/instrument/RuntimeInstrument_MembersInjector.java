/*
 * Injects members into an existing RuntimeInstrument. injectMembers fetches the options map and
 * the name from its providers and applies them with the static Instrument_MembersInjector helpers,
 * options first and then name. Only these two setters declared on Instrument are applied.
 */
package com.google.caliper.runner.instrument;

import com.google.common.collect.ImmutableMap;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Injects the options and the name into a {@link RuntimeInstrument}. */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RuntimeInstrument_MembersInjector implements MembersInjector<RuntimeInstrument> {
  private final Provider<ImmutableMap<String, String>> optionsProvider;

  private final Provider<String> nameProvider;

  public RuntimeInstrument_MembersInjector(
      Provider<ImmutableMap<String, String>> optionsProvider, Provider<String> nameProvider) {
    this.optionsProvider = optionsProvider;
    this.nameProvider = nameProvider;
  }

  public static MembersInjector<RuntimeInstrument> create(
      Provider<ImmutableMap<String, String>> optionsProvider, Provider<String> nameProvider) {
    return new RuntimeInstrument_MembersInjector(optionsProvider, nameProvider);
  }

  @Override
  public void injectMembers(RuntimeInstrument instance) {
    // Delegating to Instrument_MembersInjector keeps the order and the setters the same as for a
    // plain Instrument, and as in RuntimeInstrument_Factory.
    Instrument_MembersInjector.injectSetOptions(instance, optionsProvider.get());
    Instrument_MembersInjector.injectSetInstrumentName(instance, nameProvider.get());
  }
}
