package com.google.caliper.runner.target;

/** Registry for shutdown hooks. */
public interface ShutdownHookRegistrar {

  /** @see Runtime#addShutdownHook(Thread) */
  void addShutdownHook(Thread hook);

  /** @see Runtime#removeShutdownHook(Thread) */
  boolean removeShutdownHook(Thread hook);
}
