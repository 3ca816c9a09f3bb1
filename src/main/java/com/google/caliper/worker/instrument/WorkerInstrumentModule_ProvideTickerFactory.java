/*
 * Provides a Guava Ticker time source from WorkerInstrumentModule.provideTicker; the factory has
 * no dependencies.
 */
package com.google.caliper.worker.instrument;

import com.google.common.base.Ticker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkerInstrumentModule_ProvideTickerFactory implements Factory<Ticker> {
  /**
   * Holds no state, so one eagerly created instance is shared and returned by every create call.
   */
  private static final WorkerInstrumentModule_ProvideTickerFactory INSTANCE = new WorkerInstrumentModule_ProvideTickerFactory();

  @Override
  public Ticker get() {
    return provideTicker();
  }

  public static WorkerInstrumentModule_ProvideTickerFactory create() {
    return INSTANCE;
  }

  public static Ticker provideTicker() {
    // Each call asks the module again; whether the same Ticker comes back depends on the module
    // method.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideTicker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
