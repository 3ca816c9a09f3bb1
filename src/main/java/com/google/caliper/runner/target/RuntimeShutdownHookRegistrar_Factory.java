/*
 * Creates RuntimeShutdownHookRegistrar objects, which need no dependencies.
 */
package com.google.caliper.runner.target;

import dagger.internal.Factory;

public final class RuntimeShutdownHookRegistrar_Factory
    implements Factory<RuntimeShutdownHookRegistrar> {
  /**
   * One shared factory is enough because it holds no state. create always returns this one, but
   * get still builds a new registrar on each call.
   */
  private static final RuntimeShutdownHookRegistrar_Factory INSTANCE =
      new RuntimeShutdownHookRegistrar_Factory();

  @Override
  public RuntimeShutdownHookRegistrar get() {
    return new RuntimeShutdownHookRegistrar();
  }

  public static RuntimeShutdownHookRegistrar_Factory create() {
    return INSTANCE;
  }

  public static RuntimeShutdownHookRegistrar newInstance() {
    return new RuntimeShutdownHookRegistrar();
  }
}
