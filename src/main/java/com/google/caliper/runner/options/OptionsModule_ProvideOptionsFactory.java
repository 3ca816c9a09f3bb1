/*
 * Builds CaliperOptions by calling provideOptions on the held OptionsModule instance each time
 * get() runs, and fails on a null result instead of returning it.
 */
package com.google.caliper.runner.options;

import com.google.caliper.util.InvalidCommandException;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OptionsModule_ProvideOptionsFactory implements Factory<CaliperOptions> {
  private final OptionsModule module;

  public OptionsModule_ProvideOptionsFactory(OptionsModule module) {
    this.module = module;
  }

  @Override
  public CaliperOptions get() {
    return provideOptions(module);
  }

  public static OptionsModule_ProvideOptionsFactory create(OptionsModule module) {
    return new OptionsModule_ProvideOptionsFactory(module);
  }

  /**
   * Any InvalidCommandException raised while the module builds the options passes straight out to
   * the caller; a null result becomes a NullPointerException.
   */
  public static CaliperOptions provideOptions(OptionsModule instance)
      throws InvalidCommandException {
    return Preconditions.checkNotNull(
        instance.provideOptions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
