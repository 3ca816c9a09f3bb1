/*
 * Maps each result processor class to its Dagger provider, then turns the classes the
 * configuration lists into instances for the run. provideResultProcessors looks up each configured
 * class, fails on any class missing from the map and creates one instance per class through its
 * provider.
 */
package com.google.caliper.runner.resultprocessor;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.runner.RunScoped;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.common.collect.ImmutableSet;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

import java.util.Map;

import javax.inject.Provider;

/** Provides the result processors that the configuration names as {@code results.NAME.class}. */
@Module
public abstract class ResultProcessorModule {
  private ResultProcessorModule() {}

  @Binds
  @IntoMap
  @ResultProcessorClassKey(OutputFileDumper.class)
  abstract ResultProcessor bindOutputFileDumper(OutputFileDumper outputFileDumper);

  @Binds
  @IntoMap
  @ResultProcessorClassKey(HttpUploader.class)
  abstract ResultProcessor bindHttpUploader(HttpUploader httpUploader);

  @Provides
  @RunScoped
  static ImmutableSet<ResultProcessor> provideResultProcessors(
      CaliperConfig config,
      Map<Class<? extends ResultProcessor>, Provider<ResultProcessor>> availableProcessors) {
    ImmutableSet.Builder<ResultProcessor> processors = ImmutableSet.builder();
    for (Class<? extends ResultProcessor> processorClass : config.getConfiguredResultProcessors()) {
      Provider<ResultProcessor> processor = availableProcessors.get(processorClass);
      if (processor == null) {
        throw new InvalidConfigurationException(
            "%s is not a result processor of the runner", processorClass.getName());
      }
      // get() runs that constructor, so an invalid option, such as a bad upload URL, fails here
      // while the run is set up.
      processors.add(processor.get());
    }
    return processors.build();
  }
}
