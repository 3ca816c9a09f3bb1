/*
 * Passes hooks straight to the JVM's Runtime, so a Device's hook runs when the runner's JVM exits
 * unless the hook was removed first.
 */
package com.google.caliper.runner.target;

import javax.inject.Inject;

/** Registers shutdown hooks with the {@link Runtime}. */
public final class RuntimeShutdownHookRegistrar implements ShutdownHookRegistrar {
  @Inject
  RuntimeShutdownHookRegistrar() {}

  @Override
  public void addShutdownHook(Thread hook) {
    Runtime.getRuntime().addShutdownHook(hook);
  }

  @Override
  public boolean removeShutdownHook(Thread hook) {
    return Runtime.getRuntime().removeShutdownHook(hook);
  }
}
