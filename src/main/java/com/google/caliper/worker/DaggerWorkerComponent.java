/*
 * Builds, for each experiment, a set of providers that loads the benchmark class by name, makes
 * one instance of it, finds its before and after experiment methods, and offers six worker
 * instruments keyed by InstrumentType. The outer component holds only a provider of builders and
 * hands it to each WorkerInstrumentFactory it returns. Calling instrument() on a built component
 * takes the type from the experiment spec and picks the matching instrument.
 */
package com.google.caliper.worker;

import com.google.caliper.AfterExperiment;
import com.google.caliper.BeforeExperiment;
import com.google.caliper.bridge.ExperimentSpec;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.model.BenchmarkSpec;
import com.google.caliper.model.InstrumentType;
import com.google.caliper.worker.instrument.ArbitraryMeasurementWorkerInstrument_Factory;
import com.google.caliper.worker.instrument.BenchmarkCreator_Factory;
import com.google.caliper.worker.instrument.MacrobenchmarkWorkerInstrument_Factory;
import com.google.caliper.worker.instrument.RuntimeWorkerInstrument_Micro_Factory;
import com.google.caliper.worker.instrument.RuntimeWorkerInstrument_Pico_Factory;
import com.google.caliper.worker.instrument.WorkerInstrument;
import com.google.caliper.worker.instrument.WorkerInstrumentComponent;
import com.google.caliper.worker.instrument.WorkerInstrumentFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentFactory_Factory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideBenchmarkInstanceFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideBenchmarkMethodFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideBenchmarkSpecFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideInstrumentTypeFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideTickerFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideUserParametersFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideWorkerInstrumentFactory;
import com.google.caliper.worker.instrument.WorkerInstrumentModule_ProvideWorkerInstrumentOptionsFactory;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedMap;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;

import javax.inject.Provider;

/**
 * The worker's component, written by hand in the form of a generated one. Each experiment gets its
 * own {@link WorkerInstrumentComponent}, which builds the benchmark instance once and the worker
 * instrument of the experiment's {@link InstrumentType} around it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerWorkerComponent implements WorkerComponent {
  // Each get makes a new builder, so each experiment gets a fresh set of providers and hence its
  // own benchmark class lookup and instance.
  private final Provider<WorkerInstrumentComponent.Builder>
      workerInstrumentComponentBuilderProvider;

  private DaggerWorkerComponent() {
    this.workerInstrumentComponentBuilderProvider = WorkerInstrumentComponentBuilder::new;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static WorkerComponent create() {
    return new Builder().build();
  }

  @Override
  public WorkerInstrumentFactory workerInstrumentFactory() {
    // Makes a new factory on each call; all of them share the same builder provider.
    return WorkerInstrumentFactory_Factory.newInstance(workerInstrumentComponentBuilderProvider);
  }

  /** Builds a {@link DaggerWorkerComponent}, which needs no module instance. */
  public static final class Builder {
    private Builder() {}

    /**
     * The component has no state, so each build returns an independent but equivalent one.
     */
    public WorkerComponent build() {
      return new DaggerWorkerComponent();
    }
  }

  // Class.forName also initializes the class, so its static initializers run here, on the first
  // get of the class provider.
  private static Class<?> loadBenchmarkClass(BenchmarkSpec benchmarkSpec) {
    try {
      return Class.forName(benchmarkSpec.className());
    } catch (ClassNotFoundException e) {
      // A missing class becomes an InvalidBenchmarkException naming the class, instead of a
      // ClassNotFoundException.
      throw new InvalidBenchmarkException(
          "Benchmark class not found: %s", benchmarkSpec.className());
    }
  }

  /** The methods that the class declares with the annotation, made accessible. */
  private static ImmutableSet<Method> annotatedMethods(
      Class<?> benchmarkClass, Class<? extends Annotation> annotationType) {
    ImmutableSet.Builder<Method> methods = ImmutableSet.builder();
    // getDeclaredMethods returns only the class's own methods, of any visibility. An annotated
    // method inherited from a superclass is not found, and the order of the set follows the order
    // reflection returns, which is unspecified.
    for (Method method : benchmarkClass.getDeclaredMethods()) {
      if (method.isAnnotationPresent(annotationType)) {
        // Lets private annotated methods be called by reflection.
        method.setAccessible(true);
        methods.add(method);
      }
    }
    return methods.build();
  }

  /** Builds the instrument component of one experiment. */
  private final class WorkerInstrumentComponentBuilder
      implements WorkerInstrumentComponent.Builder {
    /**
     * Stays null until experiment is called; build checks it.
     */
    private ExperimentSpec experimentSpec;

    @Override
    public WorkerInstrumentComponentBuilder experiment(ExperimentSpec experimentSpec) {
      // Rejects null at once, so the failure points at the caller rather than at build.
      this.experimentSpec = Preconditions.checkNotNull(experimentSpec);
      return this;
    }

    @Override
    public WorkerInstrumentComponent build() {
      // Building without an experiment fails here instead of when a provider first needs the spec.
      Preconditions.checkBuilderRequirement(experimentSpec, ExperimentSpec.class);
      return new WorkerInstrumentComponentImpl(experimentSpec);
    }
  }

  /**
   * The bindings of one experiment. Bindings without a committed factory are wired inline: the
   * benchmark class, its before and after experiment methods, the Random and the recorder.
   */
  private final class WorkerInstrumentComponentImpl implements WorkerInstrumentComponent {
    /**
     * Reads the instrument type from the experiment spec each time instrument() is called.
     */
    private final Provider<InstrumentType> instrumentTypeProvider;

    /**
     * The map's values are providers, so making the map constructs no instrument; only the one
     * taken from it is built.
     */
    private final Provider<Map<InstrumentType, Provider<WorkerInstrument>>>
        mapOfInstrumentTypeAndProviderOfWorkerInstrumentProvider;

    private WorkerInstrumentComponentImpl(ExperimentSpec experimentSpecParam) {
      // Wraps the given spec as a provider that always returns that same object.
      Provider<ExperimentSpec> experimentSpecProvider = InstanceFactory.create(experimentSpecParam);
      this.instrumentTypeProvider =
          WorkerInstrumentModule_ProvideInstrumentTypeFactory.create(experimentSpecProvider);
      Provider<BenchmarkSpec> benchmarkSpecProvider =
          WorkerInstrumentModule_ProvideBenchmarkSpecFactory.create(experimentSpecProvider);
      // Memoized, so the class is loaded once per experiment, although the benchmark creator, the
      // method lookup and both annotated method scans all need it.
      Provider<Class<?>> benchmarkClassProvider =
          DoubleCheck.provider(() -> loadBenchmarkClass(benchmarkSpecProvider.get()));
      Provider<ImmutableSortedMap<String, String>> userParametersProvider =
          WorkerInstrumentModule_ProvideUserParametersFactory.create(benchmarkSpecProvider);
      // BenchmarkCreator is package-private, hence the raw type.
      Provider benchmarkCreatorProvider =
          BenchmarkCreator_Factory.create(benchmarkClassProvider, userParametersProvider);
      // One benchmark instance per experiment: the before and after experiment methods and the
      // benchmark method all run on it.
      Provider<Object> benchmarkProvider =
          DoubleCheck.provider(
              WorkerInstrumentModule_ProvideBenchmarkInstanceFactory.create(
                  benchmarkCreatorProvider));
      // Resolved against the loaded class, with the method named by the experiment and benchmark
      // specs.
      Provider<Method> benchmarkMethodProvider =
          WorkerInstrumentModule_ProvideBenchmarkMethodFactory.create(
              experimentSpecProvider, benchmarkSpecProvider, benchmarkClassProvider);
      Provider<Map<String, String>> optionsProvider =
          WorkerInstrumentModule_ProvideWorkerInstrumentOptionsFactory.create(
              experimentSpecProvider);
      Provider<Ticker> tickerProvider = WorkerInstrumentModule_ProvideTickerFactory.create();
      // Not memoized: each instrument that asks gets its own Random.
      Provider<Random> randomProvider = Random::new;
      // Each get makes a new recorder, which enables per-thread allocation counting and measures
      // its own overhead in its constructor.
      Provider<AllocationRecorder> allocationRecorderProvider = AllocationRecorder::new;
      // Not memoized, so each get rescans the class and returns a new set; the class itself is
      // loaded only once.
      Provider<ImmutableSet<Method>> beforeExperimentMethodsProvider =
          () -> annotatedMethods(benchmarkClassProvider.get(), BeforeExperiment.class);
      Provider<ImmutableSet<Method>> afterExperimentMethodsProvider =
          () -> annotatedMethods(benchmarkClassProvider.get(), AfterExperiment.class);
      // builder(6) sizes the map for its six entries. The raw Provider casts let factories of
      // concrete instrument classes stand as providers of WorkerInstrument. Instruments differ in
      // their inputs: the runtime ones take a ticker, the allocation ones a recorder, and the
      // micro ones a Random.
      this.mapOfInstrumentTypeAndProviderOfWorkerInstrumentProvider =
          MapProviderFactory.<InstrumentType, WorkerInstrument>builder(6)
              .put(
                  InstrumentType.RUNTIME_MICRO,
                  (Provider)
                      RuntimeWorkerInstrument_Micro_Factory.create(
                          benchmarkProvider,
                          benchmarkMethodProvider,
                          randomProvider,
                          tickerProvider,
                          optionsProvider,
                          beforeExperimentMethodsProvider,
                          afterExperimentMethodsProvider))
              .put(
                  InstrumentType.RUNTIME_PICO,
                  (Provider)
                      RuntimeWorkerInstrument_Pico_Factory.create(
                          benchmarkProvider,
                          benchmarkMethodProvider,
                          randomProvider,
                          tickerProvider,
                          optionsProvider,
                          beforeExperimentMethodsProvider,
                          afterExperimentMethodsProvider))
              .put(
                  InstrumentType.RUNTIME_MACRO,
                  (Provider)
                      MacrobenchmarkWorkerInstrument_Factory.create(
                          benchmarkProvider,
                          benchmarkMethodProvider,
                          tickerProvider,
                          optionsProvider,
                          beforeExperimentMethodsProvider,
                          afterExperimentMethodsProvider))
              .put(
                  InstrumentType.ARBITRARY_MEASUREMENT,
                  (Provider)
                      ArbitraryMeasurementWorkerInstrument_Factory.create(
                          benchmarkProvider,
                          benchmarkMethodProvider,
                          optionsProvider,
                          beforeExperimentMethodsProvider,
                          afterExperimentMethodsProvider))
              .put(
                  InstrumentType.ALLOCATION_MICRO,
                  (Provider)
                      MicrobenchmarkAllocationWorkerInstrument_Factory.create(
                          benchmarkProvider,
                          benchmarkMethodProvider,
                          allocationRecorderProvider,
                          randomProvider,
                          beforeExperimentMethodsProvider,
                          afterExperimentMethodsProvider))
              .put(
                  InstrumentType.ALLOCATION_MACRO,
                  (Provider)
                      MacrobenchmarkAllocationWorkerInstrument_Factory.create(
                          benchmarkProvider,
                          benchmarkMethodProvider,
                          allocationRecorderProvider,
                          beforeExperimentMethodsProvider,
                          afterExperimentMethodsProvider))
              .build();
    }

    @Override
    public WorkerInstrument instrument() {
      // Passes the experiment's type and the map of all six providers; choosing the entry is left
      // to provideWorkerInstrument.
      return WorkerInstrumentModule_ProvideWorkerInstrumentFactory.provideWorkerInstrument(
          instrumentTypeProvider.get(),
          mapOfInstrumentTypeAndProviderOfWorkerInstrumentProvider.get());
    }
  }
}
