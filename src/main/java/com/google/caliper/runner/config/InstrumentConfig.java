package com.google.caliper.runner.config;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;

/** The configuration of one instrument: {@code instrument.NAME.class} and its options. */
@AutoValue
public abstract class InstrumentConfig {
  public static InstrumentConfig create(String className, ImmutableMap<String, String> options) {
    return new AutoValue_InstrumentConfig(className, options);
  }

  public abstract String className();

  public abstract ImmutableMap<String, String> options();
}
