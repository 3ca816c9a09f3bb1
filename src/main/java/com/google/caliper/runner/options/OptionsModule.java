package com.google.caliper.runner.options;

import com.google.caliper.util.InvalidCommandException;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

/** Provides the options parsed from the command line that the module is made with. */
@Module
public final class OptionsModule {
  private final String[] args;

  public OptionsModule(String[] args) {
    this.args = args.clone();
  }

  @Provides
  @Singleton
  CaliperOptions provideOptions() throws InvalidCommandException {
    return CaliperOptions.parse(args);
  }

  @Provides
  @CaliperDirectory
  static File provideCaliperDirectory(CaliperOptions options) {
    return options.caliperDirectory();
  }
}
