package com.google.caliper.worker;

import com.sun.management.ThreadMXBean;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;

/**
 * Records the bytes that the current thread allocates between {@link #start} and {@link #stop},
 * from the JDK's per-thread allocation counter, less what the recording itself allocates.
 */
final class AllocationRecorder {
  private final ThreadMXBean threadMxBean = (ThreadMXBean) ManagementFactory.getThreadMXBean();
  private final long overhead;
  private long startBytes;

  AllocationRecorder() {
    threadMxBean.setThreadAllocatedMemoryEnabled(true);
    long minimum = Long.MAX_VALUE;
    for (int i = 0; i < 10; i++) {
      long start = threadMxBean.getCurrentThreadAllocatedBytes();
      minimum = Math.min(minimum, threadMxBean.getCurrentThreadAllocatedBytes() - start);
    }
    this.overhead = minimum;
  }

  /**
   * The accessible method as a handle of the given type: unlike {@code Method.invoke}, a call of
   * it boxes no primitive result, which would be recorded as allocated.
   */
  static MethodHandle handle(Method method, MethodType type) {
    try {
      return MethodHandles.lookup().unreflect(method).asType(type);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  void start() {
    startBytes = threadMxBean.getCurrentThreadAllocatedBytes();
  }

  /** Returns the bytes allocated since {@link #start}. */
  long stop() {
    return Math.max(0, threadMxBean.getCurrentThreadAllocatedBytes() - startBytes - overhead);
  }
}
