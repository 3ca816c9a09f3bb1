/*
 * Wraps the merged configuration map and reads typed values from it by key. A missing or malformed
 * required value throws InvalidConfigurationException naming the key. Groups of keys such as
 * device.NAME.options.*, vm.NAME.*, instrument.NAME.* and results.NAME.* are read through
 * subgroup, which strips a prefix to give a smaller map. The device, VM, instrument and
 * result-processor configurations are built from those maps.
 */
package com.google.caliper.runner.config;

import com.google.caliper.api.ResultProcessor;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.Map;

/**
 * The runner's configuration: the built-in defaults, overridden by the user's file, overridden by
 * the {@code -C} options.
 */
public final class CaliperConfig {
  private final ImmutableMap<String, String> properties;

  public CaliperConfig(ImmutableMap<String, String> properties) {
    this.properties = properties;
  }

  public ImmutableMap<String, String> properties() {
    return properties;
  }

  /** Returns the value of a key that the run needs. */
  public String get(String key) {
    // Only an absent key fails here; an empty value is returned as it is.
    String value = properties.get(key);
    if (value == null) {
      throw new InvalidConfigurationException("Missing configuration field: %s", key);
    }
    return value;
  }

  public int getInt(String key) {
    String value = get(key);
    try {
      // Surrounding whitespace is trimmed, so " 12 " parses as 12. Any other non-numeric or
      // out-of-int-range text fails with the key named.
      return Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      throw new InvalidConfigurationException("Invalid number for %s: %s", key, value);
    }
  }

  /** The keys under {@code prefix}, with the prefix removed. */
  private ImmutableMap<String, String> subgroup(String prefix) {
    ImmutableMap.Builder<String, String> result = ImmutableMap.builder();
    // Scans every key in map order. The stripped keys stay distinct because they all share the one
    // prefix, so the builder never sees a duplicate. With prefix device.local.options., the key
    // device.local.options.serial becomes serial.
    for (Map.Entry<String, String> entry : properties.entrySet()) {
      if (entry.getKey().startsWith(prefix)) {
        result.put(entry.getKey().substring(prefix.length()), entry.getValue());
      }
    }
    return result.build();
  }

  public DeviceConfig getDeviceConfig(String name) {
    String typeKey = "device." + name + ".type";
    // The device type is required: a missing device.NAME.type fails in get, and an unknown value
    // fails in parseEnum.
    return DeviceConfig.builder()
        .name(name)
        .type(parseEnum(DeviceType.class, typeKey, get(typeKey)))
        .options(subgroup("device." + name + ".options."))
        .build();
  }

  /** The VM that runs when no VM is named: {@code vm.default.*}, if any is configured. */
  public VmConfig getDefaultVmConfig() {
    // Unlike getVmConfig, this requires no vm.default.* key; with none, only the name is set on
    // the builder.
    return vmConfig("default");
  }

  /** The VM configured as {@code vm.NAME.*}. */
  public VmConfig getVmConfig(String name) {
    // A VM named explicitly must have at least one vm.NAME.* key, so a misspelled name fails here.
    if (subgroup("vm." + name + ".").isEmpty()) {
      throw new InvalidConfigurationException("No VM configured as vm.%s.*", name);
    }
    return vmConfig(name);
  }

  private VmConfig vmConfig(String name) {
    ImmutableMap<String, String> vm = subgroup("vm." + name + ".");
    VmConfig.Builder builder = VmConfig.builder().name(name);
    // Each of type, home, executable and args is set only when its key is present, and is left
    // unset on the builder otherwise.
    if (vm.containsKey("type")) {
      builder.type(parseEnum(VmType.class, "vm." + name + ".type", vm.get("type")));
    }
    if (vm.containsKey("home")) {
      builder.home(vm.get("home"));
    }
    if (vm.containsKey("executable")) {
      builder.executable(vm.get("executable"));
    }
    if (vm.containsKey("args")) {
      // Splits on spaces and drops blanks, so "-Xmx1g  -server" gives two arguments; no single
      // argument can contain a space.
      builder.addAllArgs(Splitter.on(' ').trimResults().omitEmptyStrings().split(vm.get("args")));
    }
    return builder.build();
  }

  /** The names of the instruments configured as {@code instrument.NAME.class}. */
  public ImmutableSet<String> getConfiguredInstruments() {
    ImmutableSet.Builder<String> names = ImmutableSet.builder();
    for (String key : subgroup("instrument.").keySet()) {
      // The key runtime.class under instrument. yields the name runtime; keys that do not end in
      // .class are skipped.
      if (key.endsWith(".class")) {
        names.add(key.substring(0, key.length() - ".class".length()));
      }
    }
    return names.build();
  }

  public InstrumentConfig getInstrumentConfig(String name) {
    return InstrumentConfig.create(
        get("instrument." + name + ".class"), subgroup("instrument." + name + ".options."));
  }

  /** The result processors configured as {@code results.NAME.class}. */
  public ImmutableSet<Class<? extends ResultProcessor>> getConfiguredResultProcessors() {
    ImmutableSet.Builder<Class<? extends ResultProcessor>> processors = ImmutableSet.builder();
    for (Map.Entry<String, String> entry : subgroup("results.").entrySet()) {
      if (entry.getKey().endsWith(".class")) {
        try {
          // Loads the class by name and requires it to be a ResultProcessor. A missing class, or
          // one of another type, fails naming the results key.
          processors.add(Class.forName(entry.getValue()).asSubclass(ResultProcessor.class));
        } catch (ClassNotFoundException | ClassCastException e) {
          throw new InvalidConfigurationException(
              "Invalid result processor for results.%s: %s", entry.getKey(), entry.getValue());
        }
      }
    }
    return processors.build();
  }

  /** The options {@code results.NAME.options.*} of the result processor of the given class. */
  public ImmutableMap<String, String> getResultProcessorOptions(
      Class<? extends ResultProcessor> processorClass) {
    for (Map.Entry<String, String> entry : subgroup("results.").entrySet()) {
      // Finds the NAME whose class entry equals this class's name; the first match wins, and a
      // class with no entry gets an empty map.
      if (entry.getKey().endsWith(".class") && entry.getValue().equals(processorClass.getName())) {
        String name = entry.getKey().substring(0, entry.getKey().length() - ".class".length());
        return subgroup("results." + name + ".options.");
      }
    }
    return ImmutableMap.of();
  }

  private static <E extends Enum<E>> E parseEnum(Class<E> type, String key, String value) {
    try {
      // Ignores case and surrounding spaces, so " jvm " reads as JVM. Locale.ROOT keeps the
      // upper-casing independent of the default locale.
      return Enum.valueOf(type, value.trim().toUpperCase(Locale.ROOT));
    } catch (IllegalArgumentException e) {
      throw new InvalidConfigurationException("Invalid value for %s: %s", key, value);
    }
  }
}
