package com.google.caliper.runner.instrument;

import dagger.MapKey;

/** A {@link MapKey} for instruments by their class, as {@code instrument.NAME.class} names it. */
@MapKey
@interface InstrumentClassKey {
  Class<? extends Instrument> value();
}
