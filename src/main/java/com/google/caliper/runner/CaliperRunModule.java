/*
 * Provides the run-scoped bindings that come from the target info a worker reported: the benchmark
 * class model, the host of each target, and the parameter values to run. Parameter values merge
 * the user's -D options with the defaults from the class model, and the run itself is bound to
 * ExperimentingCaliperRun.
 */
package com.google.caliper.runner;

import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.Host;
import com.google.caliper.runner.experiment.BenchmarkParameters;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.worker.dryrun.DryRunComponent;
import com.google.caliper.runner.worker.targetinfo.TargetInfo;
import com.google.caliper.runner.worker.trial.TrialComponent;
import com.google.caliper.util.InvalidCommandException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;

import dagger.Module;
import dagger.Provides;

import java.util.Collection;
import java.util.Map;

/** The bindings of a run that need the {@link TargetInfo}. */
@Module(subcomponents = {TrialComponent.class, DryRunComponent.class})
abstract class CaliperRunModule {
  private CaliperRunModule() {}

  @Provides
  @RunScoped
  static BenchmarkClassModel provideBenchmarkClassModel(TargetInfo targetInfo) {
    return targetInfo.benchmarkClassModel();
  }

  /**
   * The values of each parameter of the benchmark class: those given with {@code -D}, else its
   * defaults.
   */
  @Provides
  @BenchmarkParameters
  static ImmutableSetMultimap<String, String> provideBenchmarkParameters(
      BenchmarkClassModel benchmarkClass, CaliperOptions options) {
    ImmutableSetMultimap<String, String> userParameters = options.userParameters();
    ImmutableMap<String, ImmutableList<String>> defaults = benchmarkClass.parameters();
    // Each user parameter must name a parameter field of the class, else the command is rejected
    // before any values are chosen.
    for (String name : userParameters.keySet()) {
      if (!defaults.containsKey(name)) {
        throw new InvalidCommandException(
            "Unknown parameter: %s; the parameters of %s are %s",
            name, benchmarkClass.simpleName(), defaults.keySet());
      }
    }
    ImmutableSetMultimap.Builder<String, String> parameters = ImmutableSetMultimap.builder();
    for (Map.Entry<String, ImmutableList<String>> parameter : defaults.entrySet()) {
      String name = parameter.getKey();
      // User values replace the defaults wholly; for a field with defaults 10 and 1000 and
      // -Dlength=5, only 5 is used.
      Collection<String> values =
          userParameters.containsKey(name) ? userParameters.get(name) : parameter.getValue();
      // A parameter with no defaults and no user values leaves nothing to run with, so it is
      // reported as an error.
      if (values.isEmpty()) {
        throw new InvalidBenchmarkException(
            "Parameter %s has no values; give them with -D%s=value1,value2", name, name);
      }
      parameters.putAll(name, values);
    }
    // Keys follow the sorted order of the defaults map, so parameters come out in name order.
    return parameters.build();
  }

  @Provides
  static ImmutableMap<Target, Host> provideTargetHosts(TargetInfo targetInfo) {
    return targetInfo.hosts();
  }

  @Provides
  static CaliperRun provideCaliperRun(ExperimentingCaliperRun experimentingCaliperRun) {
    return experimentingCaliperRun;
  }
}
