/*
 * Parses the runner's command-line arguments into one settings object that the rest of the runner
 * reads through getters. parse walks the arguments once: a bare word is the benchmark class, -h
 * and -n are flags, and every other option goes to set. set receives a supplier that yields either
 * the value joined to the option or the next argument. Because set assigns by name, a later
 * occurrence of an option replaces an earlier one, except -D and -C, which accumulate. After the
 * loop the class name is required and the run name defaults to it.
 */
package com.google.caliper.runner.options;

import com.google.caliper.util.InvalidCommandException;
import com.google.caliper.util.ShortDuration;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Iterators;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** The runner's command line, parsed. */
public final class CaliperOptions {
  /**
   * Splits comma lists, trimming spaces and dropping empty items: " a, ,b " gives [a, b].
   */
  private static final Splitter COMMA = Splitter.on(',').trimResults().omitEmptyStrings();

  private String benchmarkClassName;
  private ImmutableSet<String> benchmarkMethodNames = ImmutableSet.of();
  /**
   * Fields hold defaults until parse overwrites them; runtime is the instrument used when -i is
   * absent.
   */
  private ImmutableSet<String> instrumentNames = ImmutableSet.of("runtime");
  private int trialsPerScenario = 1;
  private ShortDuration timeLimit = ShortDuration.valueOf("30s");
  private String runName;
  private boolean dryRun;
  /**
   * Values from repeated -D options accumulate here; as a set multimap it keeps a value repeated
   * for one name only once.
   */
  private final ImmutableSetMultimap.Builder<String, String> userParameters =
      ImmutableSetMultimap.builder();
  /**
   * Insertion-ordered; a later -C for the same key replaces the earlier value but keeps the key's
   * first position.
   */
  private final Map<String, String> configProperties = new LinkedHashMap<>();
  private File configFile;
  /**
   * The default depends on the user.home system property when the object is created.
   */
  private File caliperDirectory = new File(System.getProperty("user.home"), ".caliper");
  private ImmutableSet<String> vmNames = ImmutableSet.of();
  private String deviceName = "local";

  private CaliperOptions() {}

  /**
   * Parses the arguments of the command line.
   *
   * @throws DisplayUsageException for {@code -h}
   * @throws InvalidCommandException for a command line that cannot be run
   */
  public static CaliperOptions parse(String[] args) {
    CaliperOptions options = new CaliperOptions();
    // One iterator is shared with the value suppliers, so an option that takes the next argument
    // advances this same loop, and that argument is never read again as a class name.
    Iterator<String> arguments = Iterators.forArray(args);
    while (arguments.hasNext()) {
      String arg = arguments.next();
      if (!arg.startsWith("-")) {
        if (options.benchmarkClassName != null) {
          throw new InvalidCommandException("Only one benchmark class may be given: %s", arg);
        }
        options.benchmarkClassName = arg;
      } else if (arg.equals("-h") || arg.equals("--help")) {
        throw new DisplayUsageException();
      } else if (arg.equals("-n") || arg.equals("--dry-run")) {
        options.dryRun = true;
      } else {
        // The value follows the option, or is joined to it: -Dname=value, --option=value.
        boolean joined = (arg.startsWith("-D") || arg.startsWith("-C")) && arg.length() > 2;
        // Only long options split at '='; for --trials=5, equals is 8, giving name --trials and
        // value 5.
        int equals = arg.startsWith("--") ? arg.indexOf('=') : -1;
        // Example: -Dsize=10 gives name -D and value size=10; -t 5 gives name -t and a null value,
        // so the supplier reads 5 from the next argument; a bare -D has length 2 and also takes
        // the next argument.
        String name = joined ? arg.substring(0, 2) : equals > 0 ? arg.substring(0, equals) : arg;
        String value = joined ? arg.substring(2) : equals > 0 ? arg.substring(equals + 1) : null;
        // set calls the supplier only in the cases of known options, so an unknown option fails
        // without consuming the following argument.
        options.set(name, () -> {
          if (value != null) {
            return value;
          }
          if (!arguments.hasNext()) {
            throw new InvalidCommandException("Option %s needs a value", name);
          }
          return arguments.next();
        });
      }
    }
    // Checked after the loop, so -h anywhere on the line shows the usage even when no class is
    // given.
    if (options.benchmarkClassName == null) {
      throw new InvalidCommandException("No benchmark class specified");
    }
    // Defaulted here rather than at the declaration because the class name is known only after the
    // loop.
    if (options.runName == null) {
      options.runName = options.benchmarkClassName;
    }
    return options;
  }

  /** Sets the option of the given name; its value is read only when the name is known. */
  private void set(String name, Supplier<String> valueSupplier) {
    switch (name) {
      case "-b":
      case "--benchmark":
        // A repeated -b replaces the earlier list instead of merging with it; the same holds for
        // -i and -m.
        benchmarkMethodNames = ImmutableSet.copyOf(COMMA.split(valueSupplier.get()));
        break;
      case "-i":
      case "--instrument":
        instrumentNames = ImmutableSet.copyOf(COMMA.split(valueSupplier.get()));
        break;
      case "-t":
      case "--trials":
        trialsPerScenario = parsePositiveInt(name, valueSupplier.get());
        break;
      case "-l":
      case "--time-limit":
        timeLimit = parseDuration(name, valueSupplier.get());
        break;
      case "-r":
      case "--run-name":
        runName = valueSupplier.get();
        break;
      case "-D":
        String parameter = valueSupplier.get();
        int equals = parameter.indexOf('=');
        // equals <= 0 rejects both a missing '=' (index -1) and an empty name (index 0); -Dsize=
        // passes but adds no values, since COMMA drops empty items.
        if (equals <= 0) {
          throw new InvalidCommandException(
              "Parameters are given as -Dname=value1,value2, not -D%s", parameter);
        }
        userParameters.putAll(
            parameter.substring(0, equals), COMMA.split(parameter.substring(equals + 1)));
        break;
      case "-C":
        String property = valueSupplier.get();
        int separator = property.indexOf('=');
        // As with -D, a missing '=' or an empty key is rejected; -Ckey= stores an empty value.
        if (separator <= 0) {
          throw new InvalidCommandException(
              "Configuration is given as -Ckey=value, not -C%s", property);
        }
        configProperties.put(property.substring(0, separator), property.substring(separator + 1));
        break;
      case "-c":
      case "--config":
        configFile = new File(valueSupplier.get());
        break;
      case "-d":
      case "--directory":
        caliperDirectory = new File(valueSupplier.get());
        break;
      case "-m":
      case "--vm":
        vmNames = ImmutableSet.copyOf(COMMA.split(valueSupplier.get()));
        break;
      case "-e":
      case "--device":
        deviceName = valueSupplier.get();
        break;
      default:
        throw new InvalidCommandException("Unrecognized option: %s", name);
    }
  }

  private static int parsePositiveInt(String name, String value) {
    try {
      // parseInt accepts a leading sign, so "0", "-3" and "x" all fall through to the exception
      // below, which shows the raw value.
      int result = Integer.parseInt(value);
      if (result > 0) {
        return result;
      }
    } catch (NumberFormatException e) {
      // reported below
    }
    throw new InvalidCommandException("Option %s needs a positive number, not '%s'", name, value);
  }

  private static ShortDuration parseDuration(String name, String value) {
    try {
      // ShortDuration's own message is passed on, so the user sees why the value was rejected.
      return ShortDuration.valueOf(value);
    } catch (IllegalArgumentException e) {
      throw new InvalidCommandException("Option %s needs a duration such as 30s: %s",
          name, e.getMessage());
    }
  }

  public String benchmarkClassName() {
    return benchmarkClassName;
  }

  /** The benchmark methods to run; empty for all of them. */
  public ImmutableSet<String> benchmarkMethodNames() {
    return benchmarkMethodNames;
  }

  public ImmutableSet<String> instrumentNames() {
    return instrumentNames;
  }

  public int trialsPerScenario() {
    return trialsPerScenario;
  }

  /** How long one worker may run. */
  public ShortDuration timeLimit() {
    return timeLimit;
  }

  public String runName() {
    return runName;
  }

  public boolean dryRun() {
    return dryRun;
  }

  /** The values of parameters given with {@code -D}. */
  public ImmutableSetMultimap<String, String> userParameters() {
    // Built from the accumulated builder on each call; parse adds nothing after it returns.
    return userParameters.build();
  }

  /** The configuration given with {@code -C}. */
  public ImmutableMap<String, String> configProperties() {
    // An immutable copy in -C order, so callers cannot change the stored map.
    return ImmutableMap.copyOf(configProperties);
  }

  /** The user's configuration file: the one given with {@code -c}, else the directory's. */
  public File configFile() {
    // Resolved on each call, so the order of -c and -d does not matter: -c wins when given, else
    // config.properties in the final directory.
    return configFile != null ? configFile : new File(caliperDirectory, "config.properties");
  }

  public File caliperDirectory() {
    return caliperDirectory;
  }

  /** The names of the configured VMs to run on; empty for the VM that runs the runner. */
  public ImmutableSet<String> vmNames() {
    return vmNames;
  }

  public String deviceName() {
    return deviceName;
  }

  public static String usage() {
    return String.join(
        "\n",
        "Usage:",
        " java com.google.caliper.runner.CaliperMain <benchmark_class_name> [options...]",
        "",
        "Options:",
        " -h, --help         print this message",
        " -n, --dry-run      run each experiment once, measuring nothing, to check that it runs",
        " -b, --benchmark    comma-separated names of the benchmark methods to run;",
        "                    default: all of them",
        " -i, --instrument   comma-separated names of the instruments: runtime, arbitrary,",
        "                    allocation or one configured as instrument.NAME.class;",
        "                    default: runtime",
        " -t, --trials       number of trials of each experiment; default: 1",
        " -l, --time-limit   how long one worker may run, such as 30s or 2m; default: 30s",
        " -r, --run-name     a name for this run; default: the benchmark class name",
        " -m, --vm           comma-separated names of the VMs configured as vm.NAME.*;",
        "                    default: the VM that runs the runner",
        " -e, --device       the name of the device configured as device.NAME.*;",
        "                    default: local",
        " -d, --directory    the runner's directory; default: ~/.caliper",
        " -c, --config       the configuration file; default: <directory>/config.properties",
        " -Dname=v1,v2       the values of the parameter 'name', replacing its defaults",
        " -Ckey=value        a configuration property, overriding the configuration file",
        "");
  }

  /** Thrown for {@code -h}: the usage is shown and nothing runs. */
  public static final class DisplayUsageException extends InvalidCommandException {
    DisplayUsageException() {
      super("");
    }
  }
}
