package com.google.caliper.worker.instrument;

import com.google.caliper.model.InstrumentType;

import dagger.MapKey;

/** A {@link MapKey} for instruments based on {@link InstrumentType}. */
@MapKey
public @interface InstrumentTypeKey {
  /**
   * Each InstrumentType value keys at most one map entry, and Dagger rejects duplicate keys.
   */
  InstrumentType value();
}
