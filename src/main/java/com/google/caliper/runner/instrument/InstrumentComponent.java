/*
 * Declares the single injection entry point that fills an Instrument's members from
 * InstrumentInjectorModule.
 */
package com.google.caliper.runner.instrument;

import dagger.Component;

@Component(modules = InstrumentInjectorModule.class)
interface InstrumentComponent {
    void injectInstrument(Instrument instrument);
}
