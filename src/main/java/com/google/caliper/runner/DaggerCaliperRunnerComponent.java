/*
 * Builds every binding of the runner component as a provider in initialize, in dependency order.
 * Singletons are wrapped in DoubleCheck, so each is created once and only on first use. getRunner
 * hands out a CaliperRunner whose builders create a run component from target info, and that
 * component builds dry-run and trial components on request. Each worker-based subcomponent goes
 * through workerRunnerProvider, which joins its spec with the shared server socket service,
 * device, log parser and worker output service.
 */
package com.google.caliper.runner;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.bridge.DryRunLogMessage;
import com.google.caliper.bridge.LogMessage;
import com.google.caliper.bridge.LogMessageParser;
import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.bridge.TargetInfoLogMessage;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.model.Host;
import com.google.caliper.model.Run;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.CaliperConfigModule_CaliperConfigFactory;
import com.google.caliper.runner.config.CaliperConfigModule_ProvideLogManagerFactory;
import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.config.LoggingConfigLoader_Factory;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.experiment.Experiment;
import com.google.caliper.runner.experiment.ExperimentSelector;
import com.google.caliper.runner.experiment.ExperimentSelector_Factory;
import com.google.caliper.runner.instrument.AllocationInstrument;
import com.google.caliper.runner.instrument.ArbitraryMeasurementInstrument;
import com.google.caliper.runner.instrument.Instrument;
import com.google.caliper.runner.instrument.InstrumentModule_ProvideArbitraryMeasurementInstrumentFactory;
import com.google.caliper.runner.instrument.InstrumentModule_ProvideInstrumentedMethodsFactory;
import com.google.caliper.runner.instrument.InstrumentModule_ProvideInstrumentsFactory;
import com.google.caliper.runner.instrument.InstrumentModule_ProvideRuntimeInstrumentFactory;
import com.google.caliper.runner.instrument.NanoTimeGranularityModule_TestNanoTimeGranularityFactory;
import com.google.caliper.runner.instrument.RuntimeInstrument;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.options.OptionsModule;
import com.google.caliper.runner.options.OptionsModule_ProvideCaliperDirectoryFactory;
import com.google.caliper.runner.options.OptionsModule_ProvideOptionsFactory;
import com.google.caliper.runner.resultprocessor.HttpUploader;
import com.google.caliper.runner.resultprocessor.HttpUploader_Factory;
import com.google.caliper.runner.resultprocessor.OutputFileDumper;
import com.google.caliper.runner.resultprocessor.OutputFileDumper_Factory;
import com.google.caliper.runner.resultprocessor.ResultProcessorModule_ProvideResultProcessorsFactory;
import com.google.caliper.runner.server.ServerModule_ProvidePortNumberFactory;
import com.google.caliper.runner.server.ServerSocketService;
import com.google.caliper.runner.server.ServerSocketService_Factory;
import com.google.caliper.runner.target.AdbDevice;
import com.google.caliper.runner.target.AdbDevice_Factory;
import com.google.caliper.runner.target.Device;
import com.google.caliper.runner.target.DeviceModule;
import com.google.caliper.runner.target.DeviceModule_ProvideDeviceConfigFactory;
import com.google.caliper.runner.target.LocalDevice;
import com.google.caliper.runner.target.LocalDevice_Factory;
import com.google.caliper.runner.target.ProxyConnectionService_Factory;
import com.google.caliper.runner.target.RuntimeShutdownHookRegistrar_Factory;
import com.google.caliper.runner.target.Shell_Factory;
import com.google.caliper.runner.target.ShutdownHookRegistrar;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.target.TargetModule_ProvideTargetsFactory;
import com.google.caliper.runner.target.TargetModule_VmTypesFactory;
import com.google.caliper.runner.worker.Worker;
import com.google.caliper.runner.worker.WorkerModule_ProvideWorkerSocketFactory;
import com.google.caliper.runner.worker.WorkerOutputFactoryService;
import com.google.caliper.runner.worker.WorkerOutputFactoryService_Factory;
import com.google.caliper.runner.worker.WorkerOutputLogger_Factory;
import com.google.caliper.runner.worker.WorkerProcessor;
import com.google.caliper.runner.worker.WorkerRunner;
import com.google.caliper.runner.worker.WorkerRunner_Factory;
import com.google.caliper.runner.worker.WorkerSpec;
import com.google.caliper.runner.worker.Worker_Factory;
import com.google.caliper.runner.worker.dryrun.DryRunComponent;
import com.google.caliper.runner.worker.dryrun.DryRunSpec;
import com.google.caliper.runner.worker.targetinfo.TargetInfo;
import com.google.caliper.runner.worker.targetinfo.TargetInfoComponent;
import com.google.caliper.runner.worker.targetinfo.TargetInfoFactory;
import com.google.caliper.runner.worker.targetinfo.TargetInfoSpec;
import com.google.caliper.runner.worker.trial.TrialComponent;
import com.google.caliper.runner.worker.trial.TrialComponent_MonitoringModule_MonitorFactory;
import com.google.caliper.runner.worker.trial.TrialModule_ProvideHostFactory;
import com.google.caliper.runner.worker.trial.TrialModule_ProvideMeasurementCollectingVisitorFactory;
import com.google.caliper.runner.worker.trial.TrialModule_ProvideTargetFactory;
import com.google.caliper.runner.worker.trial.TrialModule_ProvideTrialFactoryFactory;
import com.google.caliper.runner.worker.trial.TrialModule_ProvideTrialIdFactory;
import com.google.caliper.runner.worker.trial.TrialModule_TrialResultFactory;
import com.google.caliper.runner.worker.trial.TrialProcessor_Factory;
import com.google.caliper.runner.worker.trial.TrialResult;
import com.google.caliper.runner.worker.trial.TrialSpec_Factory;
import com.google.caliper.runner.worker.trial.VmDataCollectingVisitor_Factory;
import com.google.caliper.util.Parser;
import com.google.caliper.util.ShortDuration;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.Service;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dagger.producers.Producer;
import dagger.producers.internal.Producers;
import dagger.producers.monitoring.ProductionComponentMonitor;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.joda.time.Instant;

/**
 * The runner's component, written by hand in the form the Dagger processor gives: it wires the
 * committed factories, keeping one instance of each singleton, and holds the run, trial, dry-run
 * and target-info subcomponents as inner classes. Bindings without a committed factory are wired
 * inline.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class DaggerCaliperRunnerComponent implements CaliperRunnerComponent {
  // Each field is assigned once in initialize and never changed; factories capture the providers
  // passed to them, so every field must be set before any factory that uses it is created.
  private Provider<PrintWriter> stdoutProvider;
  private Provider<PrintWriter> stderrProvider;
  private Provider<CaliperOptions> optionsProvider;
  private Provider<File> caliperDirectoryProvider;
  private Provider<UUID> uuidProvider;
  private Provider<Instant> instantProvider;
  private Provider<Run> runProvider;
  private Provider<CaliperConfig> configProvider;
  private Provider<ListeningExecutorService> listeningExecutorServiceProvider;
  private Provider<ExecutorService> executorServiceProvider;
  private Provider<ListeningExecutorService> trialExecutorProvider;
  private Provider<ServerSocketService> serverSocketServiceProvider;
  // Unscoped: each get goes back to the factory, which reads from the singleton server socket
  // service.
  private Provider<Integer> portProvider;
  private Provider<WorkerOutputFactoryService> workerOutputFactoryServiceProvider;
  private Provider<DeviceConfig> deviceConfigProvider;
  private Provider<Device> deviceProvider;
  // The set CaliperRunner's ServiceManager starts and stops; its three members are singletons, so
  // each get yields the same services.
  private Provider<Set<Service>> servicesProvider;
  private Provider<ImmutableSet<Target>> targetsProvider;
  private Provider<ImmutableSet<VmType>> vmTypesProvider;
  private Provider<ShortDuration> nanoTimeGranularityProvider;
  private Provider<Gson> gsonProvider;
  private Provider<Parser<LogMessage>> logMessageParserProvider;
  private Provider<CaliperRunner> caliperRunnerProvider;

  // Only Builder.build calls this, after it has checked that every required input was set.
  private DaggerCaliperRunnerComponent(Builder builder) {
    initialize(builder);
  }

  static Builder builder() {
    return new Builder();
  }

  private void initialize(Builder builder) {
    // InstanceFactory returns the same writer object on every get.
    this.stdoutProvider = InstanceFactory.create(builder.stdout);
    this.stderrProvider = InstanceFactory.create(builder.stderr);
    // Options are created once, while the caliper directory is unscoped and derived from them on
    // each request.
    this.optionsProvider =
        DoubleCheck.provider(OptionsModule_ProvideOptionsFactory.create(builder.optionsModule));
    this.caliperDirectoryProvider =
        OptionsModule_ProvideCaliperDirectoryFactory.create(optionsProvider);
    this.uuidProvider = DoubleCheck.provider(CaliperRunnerModule_ProvideUuidFactory.create());
    this.instantProvider = DoubleCheck.provider(CaliperRunnerModule_ProvideInstantFactory.create());
    this.runProvider = DoubleCheck.provider(CaliperRunnerModule_ProvideRunFactory.create(
        uuidProvider, optionsProvider, instantProvider));
    // The configuration singleton is built from the options and a logging-config loader. That
    // loader is given the caliper directory, a log manager and the run.
    this.configProvider = DoubleCheck.provider(CaliperConfigModule_CaliperConfigFactory.create(
        optionsProvider,
        (Provider) LoggingConfigLoader_Factory.create(
            caliperDirectoryProvider,
            CaliperConfigModule_ProvideLogManagerFactory.create(),
            runProvider)));
    this.listeningExecutorServiceProvider = DoubleCheck.provider(
        CaliperRunnerModule_ProvideListeningExecutorServiceFactory.create());
    // The ExecutorService key shares the listening pool's provider, mirroring the @Binds in
    // CaliperRunnerModule, so both keys give one pool.
    this.executorServiceProvider = (Provider) listeningExecutorServiceProvider;
    // Reading this pool reads configuration for its size, so its first get also creates the
    // configuration if needed.
    this.trialExecutorProvider = DoubleCheck.provider(
        CaliperRunnerModule_ProvideTrialExecutorServiceFactory.create(configProvider));
    this.serverSocketServiceProvider =
        DoubleCheck.provider(ServerSocketService_Factory.create(optionsProvider));
    this.portProvider = ServerModule_ProvidePortNumberFactory.create(serverSocketServiceProvider);
    this.workerOutputFactoryServiceProvider = DoubleCheck.provider(
        WorkerOutputFactoryService_Factory.create(runProvider, configProvider));
    this.deviceConfigProvider =
        DeviceModule_ProvideDeviceConfigFactory.create(optionsProvider, configProvider);
    // One unscoped registrar provider is shared by the local and ADB device factories.
    Provider<ShutdownHookRegistrar> shutdownHookRegistrarProvider =
        (Provider) RuntimeShutdownHookRegistrar_Factory.create();
    Provider<LocalDevice> localDeviceProvider = LocalDevice_Factory.create(
        deviceConfigProvider, configProvider, optionsProvider, shutdownHookRegistrarProvider);
    Provider<AdbDevice> adbDeviceProvider = AdbDevice_Factory.create(
        deviceConfigProvider,
        shutdownHookRegistrarProvider,
        optionsProvider,
        configProvider,
        (Provider) Shell_Factory.create(executorServiceProvider),
        serverSocketServiceProvider,
        DoubleCheck.provider((Provider) ProxyConnectionService_Factory.create(
            serverSocketServiceProvider)),
        stdoutProvider);
    // provideDevice picks a device from the device config; both candidates are passed as
    // providers, so only the chosen one needs to be built. DoubleCheck makes that device a
    // singleton, which matters because the same object is a started service and is used by workers
    // and targets.
    this.deviceProvider = DoubleCheck.provider((Provider<Device>) () ->
        DeviceModule.provideDevice(
            deviceConfigProvider.get(), localDeviceProvider, adbDeviceProvider));
    // Sized for three single providers and no collection providers; each get builds a new set
    // holding the same three singleton services.
    this.servicesProvider = SetFactory.<Service>builder(3, 0)
        .addProvider(serverSocketServiceProvider)
        .addProvider(workerOutputFactoryServiceProvider)
        .addProvider(deviceProvider)
        .build();
    // Targets are created once from the device, options and configuration; the VM types below are
    // recomputed from them on each get.
    this.targetsProvider = DoubleCheck.provider(
        TargetModule_ProvideTargetsFactory.create(deviceProvider, optionsProvider, configProvider));
    this.vmTypesProvider = TargetModule_VmTypesFactory.create(targetsProvider);
    this.nanoTimeGranularityProvider = DoubleCheck.provider(
        NanoTimeGranularityModule_TestNanoTimeGranularityFactory.create());
    // An arbitrary measurement may be NaN or infinite, for which JSON has no number.
    this.gsonProvider = DoubleCheck.provider((Provider<Gson>) () -> new GsonBuilder()
        .setPrettyPrinting().serializeSpecialFloatingPointValues().create());
    // One parser instance is shared by every worker.
    this.logMessageParserProvider = (Provider) InstanceFactory.create(new LogMessageParser());
    // Unscoped, so each get makes a new factory over the singleton targets; the builder reference
    // lets it obtain a fresh target-info builder whenever it needs one.
    Provider<TargetInfoFactory> targetInfoFactoryProvider = () -> new TargetInfoFactory(
        targetsProvider.get(), TargetInfoComponentBuilder::new);
    // CaliperRunner_Factory is unscoped, so each getRunner call builds a new runner over the same
    // singletons. CaliperRunComponentBuilder::new serves as the builder provider, giving a fresh
    // builder per get.
    this.caliperRunnerProvider = CaliperRunner_Factory.create(
        optionsProvider,
        configProvider,
        ServiceModule_ProvideServiceManagerFactory.create(servicesProvider),
        targetInfoFactoryProvider,
        stdoutProvider,
        stderrProvider,
        CaliperRunComponentBuilder::new,
        executorServiceProvider);
  }

  @Override
  public CaliperRunner getRunner() {
    return caliperRunnerProvider.get();
  }

  /** The runner of a worker with the given spec and processor. */
  private <R> Provider<WorkerRunner<R>> workerRunnerProvider(
      Provider<? extends WorkerSpec> specProvider,
      Provider<? extends WorkerProcessor<R>> processorProvider) {
    Provider<WorkerSpec> workerSpecProvider = (Provider) specProvider;
    Provider<ListenableFuture<OpenedSocket>> socketProvider =
        WorkerModule_ProvideWorkerSocketFactory.create(
            workerSpecProvider, serverSocketServiceProvider);
    Provider<Worker> workerProvider = Worker_Factory.create(
        workerSpecProvider,
        deviceProvider,
        socketProvider,
        logMessageParserProvider,
        (Provider) WorkerOutputLogger_Factory.create(
            (Provider) workerOutputFactoryServiceProvider, workerSpecProvider));
    return WorkerRunner_Factory.create(
        workerProvider, (Provider<WorkerProcessor<R>>) processorProvider, optionsProvider);
  }

  // Fields stay null until set. Setters throw NullPointerException on null, and build throws
  // IllegalStateException naming the first missing input.
  static final class Builder implements CaliperRunnerComponent.Builder {
    private OptionsModule optionsModule;
    private PrintWriter stdout;
    private PrintWriter stderr;

    private Builder() {}

    @Override
    public Builder optionsModule(OptionsModule optionsModule) {
      this.optionsModule = Preconditions.checkNotNull(optionsModule);
      return this;
    }

    @Override
    public Builder stdout(PrintWriter stdout) {
      this.stdout = Preconditions.checkNotNull(stdout);
      return this;
    }

    @Override
    public Builder stderr(PrintWriter stderr) {
      this.stderr = Preconditions.checkNotNull(stderr);
      return this;
    }

    @Override
    public CaliperRunnerComponent build() {
      Preconditions.checkBuilderRequirement(optionsModule, OptionsModule.class);
      Preconditions.checkBuilderRequirement(stdout, PrintWriter.class);
      Preconditions.checkBuilderRequirement(stderr, PrintWriter.class);
      return new DaggerCaliperRunnerComponent(this);
    }
  }

  // An inner class, so the components it builds can reach the runner's providers.
  private final class TargetInfoComponentBuilder implements TargetInfoComponent.Builder {
    private Target target;

    @Override
    public TargetInfoComponentBuilder target(Target target) {
      this.target = Preconditions.checkNotNull(target);
      return this;
    }

    @Override
    public TargetInfoComponent build() {
      Preconditions.checkBuilderRequirement(target, Target.class);
      return new TargetInfoComponentImpl(target);
    }
  }

  private final class TargetInfoComponentImpl implements TargetInfoComponent {
    private final Provider<WorkerRunner<TargetInfoLogMessage>> workerRunnerProvider;

    private TargetInfoComponentImpl(Target target) {
      // The spec is made once per target-info component, from its target, the server's port and
      // the benchmark class name. The port is read only when the spec is first requested.
      Provider<WorkerSpec> specProvider = DoubleCheck.provider((Provider<WorkerSpec>) () ->
          new TargetInfoSpec(
              target,
              portProvider.get(),
              CaliperRunnerModule_ProvideBenchmarkClassNameFactory.provideBenchmarkClassName(
                  optionsProvider.get())));
      this.workerRunnerProvider = workerRunnerProvider(
          specProvider, TargetInfoComponent.TargetInfoModule::provideWorkerProcessor);
    }

    @Override
    public WorkerRunner<TargetInfoLogMessage> workerRunner() {
      return workerRunnerProvider.get();
    }
  }

  private final class CaliperRunComponentBuilder implements CaliperRunComponent.Builder {
    private TargetInfo targetInfo;

    @Override
    public CaliperRunComponentBuilder targetInfo(TargetInfo targetInfo) {
      this.targetInfo = Preconditions.checkNotNull(targetInfo);
      return this;
    }

    @Override
    public CaliperRunComponent build() {
      Preconditions.checkBuilderRequirement(targetInfo, TargetInfo.class);
      return new CaliperRunComponentImpl(targetInfo);
    }
  }

  // Each instance serves one run; its providers capture this run's target info alongside the
  // runner-wide singletons.
  private final class CaliperRunComponentImpl implements CaliperRunComponent {
    private final Provider<BenchmarkClassModel> benchmarkClassModelProvider;
    private final Provider<ImmutableMap<Target, Host>> targetHostsProvider;
    private final Provider<CaliperRun> caliperRunProvider;

    private CaliperRunComponentImpl(TargetInfo targetInfo) {
      Provider<TargetInfo> targetInfoProvider = InstanceFactory.create(targetInfo);
      // The benchmark model is built once per run from the target info. The target-to-host map is
      // unscoped and is derived again on each request.
      this.benchmarkClassModelProvider = DoubleCheck.provider(
          CaliperRunModule_ProvideBenchmarkClassModelFactory.create(targetInfoProvider));
      this.targetHostsProvider =
          CaliperRunModule_ProvideTargetHostsFactory.create(targetInfoProvider);
      Provider<ImmutableSetMultimap<String, String>> benchmarkParametersProvider =
          CaliperRunModule_ProvideBenchmarkParametersFactory.create(
              benchmarkClassModelProvider, optionsProvider);
      // Maps each instrument class to a provider, so an instrument is constructed only when its
      // provider is called; the instruments factory below receives the whole map.
      Provider<Map<Class<? extends Instrument>, Provider<Instrument>>> availableInstruments =
          MapProviderFactory.<Class<? extends Instrument>, Instrument>builder(3)
              .put(RuntimeInstrument.class,
                  InstrumentModule_ProvideRuntimeInstrumentFactory.create(
                      nanoTimeGranularityProvider))
              .put(ArbitraryMeasurementInstrument.class,
                  InstrumentModule_ProvideArbitraryMeasurementInstrumentFactory.create())
              .put(AllocationInstrument.class, AllocationInstrument::new)
              .build();
      // The chosen instruments are fixed once per run; stderr is passed to the factory along with
      // the options, configuration and VM types.
      Provider<ImmutableSet<Instrument>> instrumentsProvider = DoubleCheck.provider(
          InstrumentModule_ProvideInstrumentsFactory.create(
              optionsProvider,
              configProvider,
              availableInstruments,
              vmTypesProvider,
              stderrProvider));
      // Built once per run from options, the benchmark model and the instruments, and fed to the
      // unscoped experiment selector with the targets and parameters.
      Provider<ImmutableSet<Instrument.InstrumentedMethod>> instrumentedMethodsProvider =
          DoubleCheck.provider(InstrumentModule_ProvideInstrumentedMethodsFactory.create(
              optionsProvider, benchmarkClassModelProvider, instrumentsProvider));
      Provider<ExperimentSelector> selectorProvider = ExperimentSelector_Factory.create(
          instrumentedMethodsProvider, targetsProvider, benchmarkParametersProvider);
      // As with instruments, each result processor in this two-entry map is built only when its
      // provider is called; the set of processors is then fixed once per run.
      Provider<Map<Class<? extends ResultProcessor>, Provider<ResultProcessor>>>
          availableProcessors =
              MapProviderFactory.<Class<? extends ResultProcessor>, ResultProcessor>builder(2)
                  .put(OutputFileDumper.class, (Provider) OutputFileDumper_Factory.create(
                      runProvider,
                      benchmarkClassModelProvider,
                      gsonProvider,
                      configProvider,
                      caliperDirectoryProvider))
                  .put(HttpUploader.class, (Provider) HttpUploader_Factory.create(
                      stdoutProvider, gsonProvider, configProvider))
                  .build();
      Provider<ImmutableSet<ResultProcessor>> resultProcessorsProvider = DoubleCheck.provider(
          ResultProcessorModule_ProvideResultProcessorsFactory.create(
              configProvider, availableProcessors));
      // Unscoped, so each getCaliperRun call makes a new run. The two builder references give the
      // run a fresh dry-run or trial builder whenever it asks for one.
      this.caliperRunProvider = CaliperRunModule_ProvideCaliperRunFactory.create(
          ExperimentingCaliperRun_Factory.create(
              optionsProvider,
              stdoutProvider,
              benchmarkClassModelProvider,
              instrumentsProvider,
              resultProcessorsProvider,
              selectorProvider,
              trialExecutorProvider,
              DryRunComponentBuilder::new,
              TrialComponentBuilder::new));
    }

    @Override
    public CaliperRun getCaliperRun() {
      return caliperRunProvider.get();
    }

    private final class DryRunComponentBuilder implements DryRunComponent.Builder {
      private Target target;
      private ImmutableSet<Experiment> experiments;

      @Override
      public DryRunComponentBuilder target(Target target) {
        this.target = Preconditions.checkNotNull(target);
        return this;
      }

      @Override
      public DryRunComponentBuilder experiments(ImmutableSet<Experiment> experiments) {
        this.experiments = Preconditions.checkNotNull(experiments);
        return this;
      }

      @Override
      public DryRunComponent build() {
        // Both a target and a set of experiments must be supplied before a dry-run component can
        // be built.
        Preconditions.checkBuilderRequirement(target, Target.class);
        Preconditions.checkBuilderRequirement(experiments, ImmutableSet.class);
        return new DryRunComponentImpl(target, experiments);
      }
    }

    private final class DryRunComponentImpl implements DryRunComponent {
      private final Provider<WorkerRunner<DryRunLogMessage>> workerRunnerProvider;

      private DryRunComponentImpl(Target target, ImmutableSet<Experiment> experiments) {
        // One spec per dry-run component, built from its target, the port and its experiments when
        // first requested.
        Provider<WorkerSpec> specProvider = DoubleCheck.provider((Provider<WorkerSpec>) () ->
            new DryRunSpec(target, portProvider.get(), experiments));
        this.workerRunnerProvider = workerRunnerProvider(
            specProvider, DryRunComponent.DryRunModule::provideWorkerProcessor);
      }

      @Override
      public WorkerRunner<DryRunLogMessage> workerRunner() {
        return workerRunnerProvider.get();
      }
    }

    /** Copies what it was given into each component it builds, so it can be used again. */
    private final class TrialComponentBuilder implements TrialComponent.Builder {
      private Experiment experiment;
      /**
       * Boxed so that null can mean "not set" for the build check; the int setter needs no null
       * check.
       */
      private Integer trialNumber;

      @Override
      public TrialComponentBuilder experiment(Experiment experiment) {
        this.experiment = Preconditions.checkNotNull(experiment);
        return this;
      }

      @Override
      public TrialComponentBuilder trialNumber(int trialNumber) {
        this.trialNumber = trialNumber;
        return this;
      }

      @Override
      public TrialComponent build() {
        Preconditions.checkBuilderRequirement(experiment, Experiment.class);
        Preconditions.checkBuilderRequirement(trialNumber, Integer.class);
        return new TrialComponentImpl(experiment, trialNumber);
      }
    }

    private final class TrialComponentImpl implements TrialComponent {
      private final Producer<TrialResult> trialResultProducer;

      private TrialComponentImpl(Experiment experiment, int trialNumber) {
        // Every trial component has its own experiment instance and, through DoubleCheck, a single
        // trial id that both the spec and the result factory receive.
        Provider<Experiment> experimentProvider = InstanceFactory.create(experiment);
        Provider<UUID> trialIdProvider =
            DoubleCheck.provider(TrialModule_ProvideTrialIdFactory.create());
        Provider<Target> targetProvider =
            TrialModule_ProvideTargetFactory.create(experimentProvider);
        // The host is found by taking the experiment's target and looking it up in the run's
        // target-to-host map.
        Provider<Host> hostProvider =
            TrialModule_ProvideHostFactory.create(targetProvider, targetHostsProvider);
        Provider trialResultFactoryProvider = TrialModule_ProvideTrialFactoryFactory.create(
            trialIdProvider, runProvider, hostProvider, experimentProvider);
        Provider processorProvider = TrialProcessor_Factory.create(
            TrialModule_ProvideMeasurementCollectingVisitorFactory.create(experimentProvider),
            optionsProvider,
            trialResultFactoryProvider,
            (Provider) VmDataCollectingVisitor_Factory.create(targetProvider));
        // Scoped, so the socket, worker and output logger built from it share one spec with this
        // trial's id and number.
        Provider<WorkerSpec> specProvider = DoubleCheck.provider(
            (Provider) TrialSpec_Factory.create(
                trialIdProvider,
                portProvider,
                experimentProvider,
                benchmarkClassModelProvider,
                InstanceFactory.create(trialNumber)));
        Provider<WorkerRunner<TrialResult>> workerRunnerProvider =
            workerRunnerProvider(specProvider, processorProvider);
        // The monitor is created from this component and an empty set of monitor factories.
        Provider<ProductionComponentMonitor> monitorProvider = DoubleCheck.provider(
            TrialComponent_MonitoringModule_MonitorFactory.create(
                InstanceFactory.create(this), SetFactory.empty()));
        // The result is produced on the trial executor, which is what limits how many trials run
        // in parallel; the worker runner provider is adapted into a producer for it.
        this.trialResultProducer = TrialModule_TrialResultFactory.create(
            (Provider) trialExecutorProvider,
            monitorProvider,
            Producers.producerFromProvider(workerRunnerProvider));
      }

      @Override
      public ListenableFuture<TrialResult> getTrialResultFuture() {
        return trialResultProducer.get();
      }
    }
  }
}
