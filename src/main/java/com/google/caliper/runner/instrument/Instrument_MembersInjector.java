/*
 * Fills the two setter-injected members of an Instrument. injectMembers reads the options map and
 * the name from their providers and applies them through static helpers that call setOptions, then
 * setInstrumentName. RuntimeInstrument_Factory and RuntimeInstrument_MembersInjector reuse these
 * helpers, so subclass injection applies the same two setters.
 */
package com.google.caliper.runner.instrument;

import com.google.common.collect.ImmutableMap;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Injects the options and the name into an {@link Instrument}. */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Instrument_MembersInjector implements MembersInjector<Instrument> {
  private final Provider<ImmutableMap<String, String>> optionsProvider;

  private final Provider<String> nameProvider;

  public Instrument_MembersInjector(
      Provider<ImmutableMap<String, String>> optionsProvider, Provider<String> nameProvider) {
    this.optionsProvider = optionsProvider;
    this.nameProvider = nameProvider;
  }

  public static MembersInjector<Instrument> create(
      Provider<ImmutableMap<String, String>> optionsProvider, Provider<String> nameProvider) {
    return new Instrument_MembersInjector(optionsProvider, nameProvider);
  }

  @Override
  public void injectMembers(Instrument instance) {
    // Options are set before the name. Both providers are consulted on every injection, so each
    // call may receive fresh values.
    injectSetOptions(instance, optionsProvider.get());
    injectSetInstrumentName(instance, nameProvider.get());
  }

  public static void injectSetOptions(
      Instrument instance, ImmutableMap<String, String> options) {
    // The static helpers act on an already-built instance, which lets a factory call them right
    // after construction.
    instance.setOptions(options);
  }

  public static void injectSetInstrumentName(Instrument instance, String name) {
    instance.setInstrumentName(name);
  }
}
