/*
 * Builds the run's experiments as the cross product of the instrumented methods, every combination
 * of one value per parameter, and the targets. Experiments are numbered from 0 in the order they
 * are created. The three inputs are injected and also exposed so the run can print them.
 */
package com.google.caliper.runner.experiment;

import com.google.caliper.runner.instrument.Instrument;
import com.google.caliper.runner.target.Target;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Sets;

import java.util.List;

import javax.inject.Inject;

/**
 * Selects the experiments of a run: every instrumented method with every combination of parameter
 * values on every target.
 */
public final class ExperimentSelector {
  private final ImmutableSet<Instrument.InstrumentedMethod> instrumentedMethods;
  private final ImmutableSet<Target> targets;
  private final ImmutableSetMultimap<String, String> userParameters;

  @Inject
  ExperimentSelector(
      ImmutableSet<Instrument.InstrumentedMethod> instrumentedMethods,
      ImmutableSet<Target> targets,
      @BenchmarkParameters ImmutableSetMultimap<String, String> userParameters) {
    this.instrumentedMethods = instrumentedMethods;
    this.targets = targets;
    this.userParameters = userParameters;
  }

  public ImmutableSet<Instrument.InstrumentedMethod> instrumentedMethods() {
    return instrumentedMethods;
  }

  public ImmutableSet<Target> targets() {
    return targets;
  }

  public ImmutableSetMultimap<String, String> userParameters() {
    return userParameters;
  }

  public ImmutableSet<Experiment> selectExperiments() {
    // Names are sorted so that each value set, and each combination the product yields, lines up
    // with its name by index. This also orders the parameter maps by name.
    ImmutableList<String> names = ImmutableList.sortedCopyOf(userParameters.keySet());
    ImmutableList.Builder<ImmutableSet<String>> valueSets = ImmutableList.builder();
    for (String name : names) {
      valueSets.add(userParameters.get(name));
    }
    ImmutableSet.Builder<Experiment> experiments = ImmutableSet.builder();
    int id = 0;
    for (Instrument.InstrumentedMethod instrumentedMethod : instrumentedMethods) {
      // With no parameters the product has one empty combination, so each method still gets one
      // experiment per target.
      for (List<String> values : Sets.cartesianProduct(valueSets.build())) {
        ImmutableSortedMap.Builder<String, String> parameters = ImmutableSortedMap.naturalOrder();
        for (int i = 0; i < names.size(); i++) {
          parameters.put(names.get(i), values.get(i));
        }
        for (Target target : targets) {
          // Ids rise across methods, combinations and targets, with targets varying fastest. Two
          // methods, size in {10, 20} and two targets give 8 experiments with ids 0 to 7.
          experiments.add(Experiment.create(id++, instrumentedMethod, parameters.build(), target));
        }
      }
    }
    return experiments.build();
  }
}
