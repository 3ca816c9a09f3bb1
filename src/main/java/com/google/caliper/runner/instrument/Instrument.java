package com.google.caliper.runner.instrument;

import com.google.caliper.core.BenchmarkClassModel.MethodModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.InstrumentType;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.experiment.TrialSchedulingPolicy;
import com.google.caliper.util.ShortDuration;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

/**
 * A way of measuring benchmark methods. Its name and options come from the configuration
 * {@code instrument.NAME.*}; it says which methods it measures and how a trial of each is run.
 */
public abstract class Instrument {
  private ImmutableMap<String, String> options;
  private String name;

  @Inject
  void setOptions(@InstrumentOptions ImmutableMap<String, String> options) {
    this.options = ImmutableMap.copyOf(options);
  }

  @Inject
  void setInstrumentName(@InstrumentName String name) {
    this.name = name;
  }

  public final String name() {
    return name;
  }

  public final ImmutableMap<String, String> options() {
    return options;
  }

  /** Returns whether this instrument measures the given method of a benchmark class. */
  public abstract boolean isBenchmarkMethod(MethodModel method);

  /**
   * Returns the given method prepared for measuring.
   *
   * @throws InvalidBenchmarkException if the method cannot be measured by this instrument
   */
  public abstract InstrumentedMethod createInstrumentedMethod(MethodModel benchmarkMethod)
      throws InvalidBenchmarkException;

  /** Whether trials of this instrument may run at the same time as other trials. */
  public abstract TrialSchedulingPolicy schedulingPolicy();

  @Override
  public String toString() {
    return name;
  }

  /** The value of a required option. */
  private String option(String key) {
    String value = options().get(key);
    if (value == null) {
      throw new InvalidConfigurationException(
          "Missing configuration field: instrument.%s.options.%s", name(), key);
    }
    return value;
  }

  protected final ShortDuration durationOption(String key) {
    try {
      return ShortDuration.valueOf(option(key));
    } catch (IllegalArgumentException e) {
      throw new InvalidConfigurationException(
          "Invalid duration for instrument.%s.options.%s: %s", name(), key, option(key));
    }
  }

  protected final int positiveIntOption(String key) {
    try {
      int value = Integer.parseInt(option(key));
      if (value > 0) {
        return value;
      }
    } catch (NumberFormatException e) {
      // reported below
    }
    throw new InvalidConfigurationException(
        "Invalid number for instrument.%s.options.%s: %s", name(), key, option(key));
  }

  /** A benchmark method with the instrument that measures it. */
  public abstract class InstrumentedMethod {
    private final MethodModel benchmarkMethod;

    protected InstrumentedMethod(MethodModel benchmarkMethod) {
      this.benchmarkMethod = benchmarkMethod;
    }

    public final MethodModel benchmarkMethod() {
      return benchmarkMethod;
    }

    public final Instrument instrument() {
      return Instrument.this;
    }

    /** The worker instrument that measures this method. */
    public abstract InstrumentType type();

    /** The options that the worker instrument receives. */
    public ImmutableMap<String, String> workerOptions() {
      return options;
    }

    /** Returns a new visitor that collects the measurements of one trial. */
    public abstract MeasurementCollectingVisitor getMeasurementCollectingVisitor();

    @Override
    public String toString() {
      return name + ":" + benchmarkMethod.name();
    }
  }
}
