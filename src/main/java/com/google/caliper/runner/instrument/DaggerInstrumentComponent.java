/*
 * Injects an Instrument with its option map and its name, both taken from the
 * InstrumentInjectorModule supplied to the Builder. That module must be set on the Builder before
 * build, which otherwise fails. injectInstrument sets the options first and the name second on the
 * given instance. Each injection recomputes the options from the module's instrument config, so
 * nothing is cached between calls.
 */
package com.google.caliper.runner.instrument;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

public final class DaggerInstrumentComponent implements InstrumentComponent {
  private final InstrumentInjectorModule instrumentInjectorModule;

  private DaggerInstrumentComponent(InstrumentInjectorModule instrumentInjectorModuleParam) {

    this.instrumentInjectorModule = instrumentInjectorModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Chains two lookups: the module yields an InstrumentConfig, and that config is turned into the
   * options map.
   */
  private ImmutableMap<String, String> getInstrumentOptionsImmutableMapOfStringAndString() {
    return InstrumentInjectorModule_ProvideInstrumentOptionsFactory.provideInstrumentOptions(
        InstrumentInjectorModule_ProvideInstrumentConfigFactory.provideInstrumentConfig(
            instrumentInjectorModule));
  }

  @Override
  public void injectInstrument(Instrument instrument) {
    injectInstrument2(instrument);
  }

  @CanIgnoreReturnValue
  private Instrument injectInstrument2(Instrument instance) {
    Instrument_MembersInjector.injectSetOptions(
        instance, getInstrumentOptionsImmutableMapOfStringAndString());
    Instrument_MembersInjector.injectSetInstrumentName(
        instance, InstrumentInjectorModule_ProvideInstrumentNameFactory
        .provideInstrumentName(instrumentInjectorModule));
    return instance;
  }

  public static final class Builder {
    private InstrumentInjectorModule instrumentInjectorModule;

    private Builder() {
    }

    public Builder instrumentInjectorModule(InstrumentInjectorModule instrumentInjectorModule) {
      // A null module is rejected here, at set time, rather than later at build time.
      this.instrumentInjectorModule = Preconditions.checkNotNull(instrumentInjectorModule);
      return this;
    }

    public InstrumentComponent build() {
      // Fails if instrumentInjectorModule was never called on this builder.
      Preconditions.checkBuilderRequirement(instrumentInjectorModule, InstrumentInjectorModule.class);
      return new DaggerInstrumentComponent(instrumentInjectorModule);
    }
  }
}
