package com.google.caliper.model;

import com.google.common.collect.ImmutableSortedMap;

import java.io.Serializable;
import java.util.Map;

/** The machine that a worker ran on, as the properties the worker read there. */
public final class Host implements Serializable {
  private static final long serialVersionUID = 1L;

  private final ImmutableSortedMap<String, String> properties;

  public Host(Map<String, String> properties) {
    this.properties = ImmutableSortedMap.copyOf(properties);
  }

  public ImmutableSortedMap<String, String> properties() {
    return properties;
  }
}
