package com.google.caliper.model;

import static com.google.common.base.Preconditions.checkNotNull;

import java.io.Serializable;
import java.util.UUID;

/** One start of the runner: its id, its name and when it started. */
public final class Run implements Serializable {
  private static final long serialVersionUID = 1L;

  private final UUID id;
  private final String label;
  /** The start time in ISO 8601 form. */
  private final String startTime;

  public Run(UUID id, String label, String startTime) {
    this.id = checkNotNull(id);
    this.label = checkNotNull(label);
    this.startTime = checkNotNull(startTime);
  }

  public UUID id() {
    return id;
  }

  public String label() {
    return label;
  }

  public String startTime() {
    return startTime;
  }
}
