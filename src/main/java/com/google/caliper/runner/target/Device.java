package com.google.caliper.runner.target;

import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.worker.Command;
import com.google.common.util.concurrent.AbstractIdleService;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A machine that runs workers. It is a service of the runner: started before the first worker and
 * stopped after the last, when it destroys any worker process still running.
 */
public abstract class Device extends AbstractIdleService {
  private final DeviceConfig config;
  private final ShutdownHookRegistrar shutdownHookRegistrar;
  private final Set<Process> processes = ConcurrentHashMap.newKeySet();
  private final Thread shutdownHook = new Thread(this::destroyProcesses);

  protected Device(DeviceConfig config, ShutdownHookRegistrar shutdownHookRegistrar) {
    this.config = config;
    this.shutdownHookRegistrar = shutdownHookRegistrar;
  }

  public final String name() {
    return config.name();
  }

  protected final DeviceConfig config() {
    return config;
  }

  /** Returns the VM of this device that the given configuration describes. */
  public abstract Vm createVm(VmConfig vmConfig);

  /** Returns the path on this device of the executable that starts the given VM. */
  public abstract String vmExecutablePath(Vm vm);

  /** Returns the port that a worker on this device connects to, to reach the given local port. */
  public int workerPort(int localPort) {
    return localPort;
  }

  /** Starts a worker's VM with the given command. */
  public final Process startVm(Command command) throws IOException {
    Process process = startProcess(command);
    processes.add(process);
    process.onExit().thenRun(() -> processes.remove(process));
    return process;
  }

  protected abstract Process startProcess(Command command) throws IOException;

  @Override
  protected void startUp() throws Exception {
    shutdownHookRegistrar.addShutdownHook(shutdownHook);
  }

  @Override
  protected void shutDown() throws Exception {
    destroyProcesses();
    shutdownHookRegistrar.removeShutdownHook(shutdownHook);
  }

  private void destroyProcesses() {
    for (Process process : processes) {
      process.destroyForcibly();
    }
  }

  @Override
  public String toString() {
    return name();
  }
}
