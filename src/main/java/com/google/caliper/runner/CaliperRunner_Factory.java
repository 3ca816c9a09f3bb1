/*
 * Builds CaliperRunner instances from eight bindings. Options, config, service manager and target
 * info factory are wrapped with DoubleCheck.lazy, so each is created at most once per runner and
 * only when the runner first asks for it, while the two PrintWriters and the ExecutorService are
 * resolved eagerly in get. The CaliperRunComponent.Builder is passed on as a Provider, letting the
 * runner obtain a fresh builder whenever it needs a run component, which requires a TargetInfo
 * before build.
 */
package com.google.caliper.runner;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.worker.targetinfo.TargetInfoFactory;
import com.google.common.util.concurrent.ServiceManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.io.PrintWriter;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class CaliperRunner_Factory implements Factory<CaliperRunner> {
  private final Provider<CaliperOptions> optionsProvider;

  private final Provider<CaliperConfig> configProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<TargetInfoFactory> targetInfoFactoryProvider;

  /**
   * Two providers of the same PrintWriter type that differ only by position, so swapping them in
   * create or the constructor would send output to the wrong stream.
   */
  private final Provider<PrintWriter> stdoutProvider;

  private final Provider<PrintWriter> stderrProvider;

  /**
   * Passed through unchanged to the runner so a new builder can be fetched for each run component.
   */
  private final Provider<CaliperRunComponent.Builder> runComponentBuilderProvider;

  private final Provider<ExecutorService> executorProvider;

  public CaliperRunner_Factory(
      Provider<CaliperOptions> optionsProvider,
      Provider<CaliperConfig> configProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<TargetInfoFactory> targetInfoFactoryProvider,
      Provider<PrintWriter> stdoutProvider,
      Provider<PrintWriter> stderrProvider,
      Provider<CaliperRunComponent.Builder> runComponentBuilderProvider,
      Provider<ExecutorService> executorProvider) {
    this.optionsProvider = optionsProvider;
    this.configProvider = configProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.targetInfoFactoryProvider = targetInfoFactoryProvider;
    this.stdoutProvider = stdoutProvider;
    this.stderrProvider = stderrProvider;
    this.runComponentBuilderProvider = runComponentBuilderProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CaliperRunner get() {
    // Each lazy wrapper is new per get call, so two runners do not share memoized options or
    // config unless the underlying bindings are scoped.
    return new CaliperRunner(
        DoubleCheck.lazy(optionsProvider),
        DoubleCheck.lazy(configProvider),
        DoubleCheck.lazy(serviceManagerProvider),
        DoubleCheck.lazy(targetInfoFactoryProvider),
        stdoutProvider.get(),
        stderrProvider.get(),
        runComponentBuilderProvider,
        executorProvider.get());
  }

  public static CaliperRunner_Factory create(
      Provider<CaliperOptions> optionsProvider,
      Provider<CaliperConfig> configProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<TargetInfoFactory> targetInfoFactoryProvider,
      Provider<PrintWriter> stdoutProvider,
      Provider<PrintWriter> stderrProvider,
      Provider<CaliperRunComponent.Builder> runComponentBuilderProvider,
      Provider<ExecutorService> executorProvider) {
    return new CaliperRunner_Factory(
        optionsProvider,
        configProvider,
        serviceManagerProvider,
        targetInfoFactoryProvider,
        stdoutProvider,
        stderrProvider,
        runComponentBuilderProvider,
        executorProvider);
  }

  /**
   * Lets callers construct a runner from ready-made Lazy values and a builder provider, bypassing
   * the providers used for the eager arguments.
   */
  public static CaliperRunner newInstance(
      Lazy<CaliperOptions> options,
      Lazy<CaliperConfig> config,
      Lazy<ServiceManager> serviceManager,
      Lazy<TargetInfoFactory> targetInfoFactory,
      PrintWriter stdout,
      PrintWriter stderr,
      Provider<CaliperRunComponent.Builder> runComponentBuilder,
      ExecutorService executor) {
    return new CaliperRunner(
        options,
        config,
        serviceManager,
        targetInfoFactory,
        stdout,
        stderr,
        runComponentBuilder,
        executor);
  }
}
