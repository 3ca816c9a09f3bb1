package com.google.caliper.runner.instrument;

import com.google.caliper.util.ShortDuration;
import com.google.common.primitives.Longs;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

/** Provides the granularity of {@link System#nanoTime}, as measured on this machine. */
@Module
public abstract class NanoTimeGranularityModule {
  private static final int TRIALS = 1000;

  private NanoTimeGranularityModule() {}

  /** The median of the smallest steps that {@link System#nanoTime} is seen to take. */
  @Provides
  @Singleton
  @NanoTimeGranularity
  static ShortDuration testNanoTimeGranularity() {
    long[] steps = new long[TRIALS];
    for (int i = 0; i < TRIALS; i++) {
      long start = System.nanoTime();
      long next;
      do {
        next = System.nanoTime();
      } while (next == start);
      steps[i] = next - start;
    }
    Arrays.sort(steps);
    return ShortDuration.of(Longs.max(1, steps[TRIALS / 2]), TimeUnit.NANOSECONDS);
  }
}
