package com.google.caliper.runner.target;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.worker.Command;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

/** The machine that runs the runner; its VMs are JVMs with the runner's own class path. */
public final class LocalDevice extends Device {
  @Inject
  LocalDevice(
      DeviceConfig config,
      CaliperConfig caliperConfig,
      CaliperOptions caliperOptions,
      ShutdownHookRegistrar shutdownHookRegistrar) {
    super(config, shutdownHookRegistrar);
  }

  @Override
  public Vm createVm(VmConfig vmConfig) {
    if (vmConfig.type().isPresent() && vmConfig.type().get() != VmType.JVM) {
      throw new InvalidConfigurationException("VM %s is of type %s, but device %s runs JVMs only",
          vmConfig.name(), vmConfig.type().get(), name());
    }
    return JvmVm.create(vmConfig, System.getProperty("java.class.path"));
  }

  /**
   * The configured executable, {@code java} by default: as it is when it is a path, else in the
   * {@code bin} folder of the configured home, by default the home of the runner's own JVM.
   */
  @Override
  public String vmExecutablePath(Vm vm) {
    File home = new File(vm.config().home().or(System.getProperty("java.home")));
    String executable = vm.config().executable().or("java");
    File path = executable.contains(File.separator)
        ? new File(executable)
        : new File(new File(home, "bin"), executable);
    if (!path.canExecute()) {
      throw new VirtualMachineException(
          String.format("The executable of VM %s is not found: %s", vm.name(), path));
    }
    return path.getPath();
  }

  @Override
  protected Process startProcess(Command command) throws IOException {
    ProcessBuilder builder = new ProcessBuilder(command.arguments());
    builder.environment().putAll(command.environment());
    return builder.start();
  }
}
