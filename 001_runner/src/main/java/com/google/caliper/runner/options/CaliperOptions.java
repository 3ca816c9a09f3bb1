package com.google.caliper.runner.options;

import com.google.caliper.util.InvalidCommandException;
import com.google.caliper.util.ShortDuration;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** The runner's command line, parsed. */
public final class CaliperOptions {
  private static final Splitter COMMA = Splitter.on(',').trimResults().omitEmptyStrings();

  private String benchmarkClassName;
  private ImmutableSet<String> benchmarkMethodNames = ImmutableSet.of();
  private ImmutableSet<String> instrumentNames = ImmutableSet.of("runtime");
  private int trialsPerScenario = 1;
  private ShortDuration timeLimit = ShortDuration.valueOf("30s");
  private String runName;
  private boolean dryRun;
  private final ImmutableSetMultimap.Builder<String, String> userParameters =
      ImmutableSetMultimap.builder();
  private final Map<String, String> configProperties = new LinkedHashMap<>();
  private File configFile;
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
    for (int i = 0; i < args.length; i++) {
      String arg = args[i];
      if (!arg.startsWith("-")) {
        if (options.benchmarkClassName != null) {
          throw new InvalidCommandException("Only one benchmark class may be given: %s", arg);
        }
        options.benchmarkClassName = arg;
        continue;
      }
      if (arg.equals("-h") || arg.equals("--help")) {
        throw new DisplayUsageException();
      }
      if (arg.equals("-n") || arg.equals("--dry-run")) {
        options.dryRun = true;
        continue;
      }
      String name = arg;
      String value = null;
      if ((arg.startsWith("-D") || arg.startsWith("-C")) && arg.length() > 2) {
        name = arg.substring(0, 2);
        value = arg.substring(2);
      } else if (arg.startsWith("--") && arg.contains("=")) {
        name = arg.substring(0, arg.indexOf('='));
        value = arg.substring(arg.indexOf('=') + 1);
      }
      if (value == null) {
        if (i + 1 == args.length) {
          throw new InvalidCommandException("Option %s needs a value", arg);
        }
        value = args[++i];
      }
      options.set(name, value);
    }
    if (options.benchmarkClassName == null) {
      throw new InvalidCommandException("No benchmark class specified");
    }
    if (options.runName == null) {
      options.runName = options.benchmarkClassName;
    }
    return options;
  }

  private void set(String name, String value) {
    switch (name) {
      case "-b":
      case "--benchmark":
        benchmarkMethodNames = ImmutableSet.copyOf(COMMA.split(value));
        break;
      case "-i":
      case "--instrument":
        instrumentNames = ImmutableSet.copyOf(COMMA.split(value));
        break;
      case "-t":
      case "--trials":
        trialsPerScenario = parsePositiveInt(name, value);
        break;
      case "-l":
      case "--time-limit":
        timeLimit = parseDuration(name, value);
        break;
      case "-r":
      case "--run-name":
        runName = value;
        break;
      case "-D":
        int equals = value.indexOf('=');
        if (equals <= 0) {
          throw new InvalidCommandException(
              "Parameters are given as -Dname=value1,value2, not -D%s", value);
        }
        userParameters.putAll(
            value.substring(0, equals), COMMA.split(value.substring(equals + 1)));
        break;
      case "-C":
        int separator = value.indexOf('=');
        if (separator <= 0) {
          throw new InvalidCommandException(
              "Configuration is given as -Ckey=value, not -C%s", value);
        }
        configProperties.put(value.substring(0, separator), value.substring(separator + 1));
        break;
      case "-c":
      case "--config":
        configFile = new File(value);
        break;
      case "-d":
      case "--directory":
        caliperDirectory = new File(value);
        break;
      case "-m":
      case "--vm":
        vmNames = ImmutableSet.copyOf(COMMA.split(value));
        break;
      case "-e":
      case "--device":
        deviceName = value;
        break;
      default:
        throw new InvalidCommandException("Unrecognized option: %s", name);
    }
  }

  private static int parsePositiveInt(String name, String value) {
    try {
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
    return userParameters.build();
  }

  /** The configuration given with {@code -C}. */
  public ImmutableMap<String, String> configProperties() {
    return ImmutableMap.copyOf(configProperties);
  }

  /** The user's configuration file: the one given with {@code -c}, else the directory's. */
  public File configFile() {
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
