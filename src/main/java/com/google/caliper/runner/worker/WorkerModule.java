/*
 * Derives a worker's bindings from its WorkerSpec: the VM and its configuration come from the
 * spec's target, and the connection is the server's future for the spec's id. That future
 * completes once the started process connects and sends the same id, which Worker passes it as an
 * argument.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.bridge.LogMessage;
import com.google.caliper.bridge.LogMessageParser;
import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.server.ServerSocketService;
import com.google.caliper.runner.target.Target;
import com.google.caliper.runner.target.Vm;
import com.google.caliper.util.Parser;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** Bindings of a worker, made from the {@link WorkerSpec} of the component that runs it. */
@Module
public abstract class WorkerModule {
  private WorkerModule() {}

  @Provides
  static Vm provideVm(Target target) {
    return target.vm();
  }

  @Provides
  static VmConfig provideVmConfig(Vm vm) {
    return vm.config();
  }

  @Provides
  static ListenableFuture<OpenedSocket> provideWorkerSocket(
      WorkerSpec spec, ServerSocketService serverSocketService) {
    // getConnection makes the future if none exists yet, so asking before the process connects
    // loses nothing, and a repeated call returns the same future.
    return serverSocketService.getConnection(spec.id());
  }

  @Binds
  abstract Parser<LogMessage> bindLogMessageParser(LogMessageParser parser);
}
