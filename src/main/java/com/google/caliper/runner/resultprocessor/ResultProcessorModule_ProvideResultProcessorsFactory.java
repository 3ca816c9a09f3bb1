/*
 * Supplies the set of active ResultProcessors by combining the CaliperConfig with a map from
 * processor class to a Provider of that processor; both are resolved fresh on each get(). Which
 * processors end up in the set is decided by ResultProcessorModule.provideResultProcessors. This
 * factory only forwards the two values and turns a null set into a NullPointerException.
 */
package com.google.caliper.runner.resultprocessor;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.common.collect.ImmutableSet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ResultProcessorModule_ProvideResultProcessorsFactory
    implements Factory<ImmutableSet<ResultProcessor>> {
  private final Provider<CaliperConfig> configProvider;
  /**
   * The map holds providers rather than built processors, so the module method can ask for an
   * instance only for the classes it selects.
   */
  private final Provider<Map<Class<? extends ResultProcessor>, Provider<ResultProcessor>>>
      availableProcessorsProvider;

  public ResultProcessorModule_ProvideResultProcessorsFactory(
      Provider<CaliperConfig> configProvider,
      Provider<Map<Class<? extends ResultProcessor>, Provider<ResultProcessor>>>
          availableProcessorsProvider) {
    this.configProvider = configProvider;
    this.availableProcessorsProvider = availableProcessorsProvider;
  }

  @Override
  public ImmutableSet<ResultProcessor> get() {
    return provideResultProcessors(configProvider.get(), availableProcessorsProvider.get());
  }

  public static ResultProcessorModule_ProvideResultProcessorsFactory create(
      Provider<CaliperConfig> configProvider,
      Provider<Map<Class<? extends ResultProcessor>, Provider<ResultProcessor>>>
          availableProcessorsProvider) {
    return new ResultProcessorModule_ProvideResultProcessorsFactory(
        configProvider, availableProcessorsProvider);
  }

  /**
   * An empty set is returned as is; only a null result is rejected.
   */
  public static ImmutableSet<ResultProcessor> provideResultProcessors(
      CaliperConfig config,
      Map<Class<? extends ResultProcessor>, Provider<ResultProcessor>> availableProcessors) {
    return Preconditions.checkNotNull(
        ResultProcessorModule.provideResultProcessors(config, availableProcessors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
