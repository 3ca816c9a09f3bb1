package com.google.caliper.model;

import static com.google.common.base.Preconditions.checkNotNull;

import java.io.Serializable;

/**
 * One value measured by a worker. The weight is the number of repetitions the value covers, so
 * {@code value / weight} is the value of one repetition.
 */
public final class Measurement implements Serializable {
  private static final long serialVersionUID = 1L;

  private final double value;
  private final double weight;
  private final String unit;
  private final String description;

  public Measurement(double value, double weight, String unit, String description) {
    this.value = value;
    this.weight = weight;
    this.unit = checkNotNull(unit);
    this.description = checkNotNull(description);
  }

  public double value() {
    return value;
  }

  public double weight() {
    return weight;
  }

  public String unit() {
    return unit;
  }

  public String description() {
    return description;
  }
}
