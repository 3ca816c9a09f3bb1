/*
 * Immutable value describing a device by name, DeviceType and string options. It is built through
 * the Builder, where the options can be set from a whole map or added through optionsBuilder.
 */
package com.google.caliper.runner.config;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

@AutoValue
public abstract class DeviceConfig {

  public static DeviceConfig.Builder builder() {
    return new AutoValue_DeviceConfig.Builder();
  }

  public abstract String name();

  public abstract DeviceType type();

  public abstract ImmutableMap<String, String> options();

  /**
   * Looks up one option by key, and a missing key yields Optional.absent() rather than null.
   */
  public final Optional<String> option(String name) {
    return Optional.fromNullable(options().get(name));
  }

  @AutoValue.Builder
  public interface Builder {
    DeviceConfig.Builder name(String value);

    DeviceConfig.Builder type(DeviceType value);

    DeviceConfig.Builder options(Map<String, String> map);

    ImmutableMap.Builder<String, String> optionsBuilder();

    DeviceConfig build();
  }
}
