package com.google.caliper.runner.resultprocessor;

import com.google.caliper.api.ResultProcessor;

import dagger.MapKey;

/** A {@link MapKey} for result processors by class, as {@code results.NAME.class} names them. */
@MapKey
@interface ResultProcessorClassKey {
  Class<? extends ResultProcessor> value();
}
