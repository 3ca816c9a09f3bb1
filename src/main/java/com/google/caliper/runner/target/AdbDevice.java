package com.google.caliper.runner.target;

import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.DeviceConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.config.VmConfig;
import com.google.caliper.runner.config.VmType;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.server.ServerSocketService;
import com.google.caliper.runner.worker.Command;
import com.google.caliper.util.Stdout;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * An Android device reached through adb: {@code device.NAME.options.adb} (the path of adb),
 * {@code .serial} (the device's serial, when more than one is attached) and
 * {@code .deviceDirectory} (where the worker's class path goes on the device). Workers on the
 * device connect to the runner through the {@link ProxyConnectionService}, whose port adb maps
 * from the device.
 */
public final class AdbDevice extends Device {
  private final Shell shell;
  private final ProxyConnectionService proxyConnection;
  private final PrintWriter stdout;
  private final ImmutableList<String> adb;
  private final String deviceDirectory;
  private String deviceClasspath;

  @Inject
  AdbDevice(
      DeviceConfig config,
      ShutdownHookRegistrar shutdownHookRegistrar,
      CaliperOptions caliperOptions,
      CaliperConfig caliperConfig,
      Shell shell,
      ServerSocketService server,
      ProxyConnectionService proxyConnection,
      @Stdout PrintWriter stdout) {
    super(config, shutdownHookRegistrar);
    this.shell = shell;
    this.proxyConnection = proxyConnection;
    this.stdout = stdout;
    ImmutableList.Builder<String> adb = ImmutableList.builder();
    adb.add(config.option("adb").or("adb"));
    if (config.option("serial").isPresent()) {
      adb.add("-s", config.option("serial").get());
    }
    this.adb = adb.build();
    this.deviceDirectory = config.option("deviceDirectory").or("/data/local/tmp/caliper");
  }

  private Shell.Result adb(String... args) {
    return shell.executeAndCheck(
        ImmutableList.<String>builder().addAll(adb).add(args).build().toArray(new String[0]));
  }

  /** Checks the device, pushes the worker's class path to it and maps the proxy's port. */
  @Override
  protected void startUp() throws Exception {
    try {
      String state = adb("get-state").stdout().trim();
      if (!state.equals("device")) {
        throw new ShellException("the device is " + state);
      }
      proxyConnection.startAsync().awaitRunning();
      adb("shell", "mkdir", "-p", quote(deviceDirectory));
      List<String> classpath = Splitter.on(File.pathSeparatorChar).omitEmptyStrings()
          .splitToList(System.getProperty("java.class.path"));
      ImmutableList.Builder<String> pushed = ImmutableList.builder();
      for (int i = 0; i < classpath.size(); i++) {
        String devicePath =
            deviceDirectory + "/" + i + "-" + new File(classpath.get(i)).getName();
        // Pushed onto what an interrupted run left, it would go into it instead of replacing it.
        adb("shell", "rm", "-rf", quote(devicePath));
        adb("push", classpath.get(i), devicePath);
        pushed.add(devicePath);
      }
      deviceClasspath = String.join(":", pushed.build());
      String port = "tcp:" + proxyConnection.getPort();
      adb("reverse", port, port);
    } catch (ShellException e) {
      throw new DeviceException(
          String.format("Cannot use device %s through %s: %s", name(), adb, e.getMessage()), e);
    }
    super.startUp();
    stdout.format("Running workers on device %s through %s%n", name(), String.join(" ", adb));
  }

  /** Stops the workers, then removes what was put on the device. */
  @Override
  protected void shutDown() throws Exception {
    super.shutDown();
    shell.execute(ImmutableList.<String>builder().addAll(adb)
        .add("reverse", "--remove", "tcp:" + proxyConnection.getPort()).build());
    ImmutableList.Builder<String> remove =
        ImmutableList.<String>builder().addAll(adb).add("shell", "rm", "-rf");
    for (String devicePath : Splitter.on(':').split(deviceClasspath)) {
      remove.add(quote(devicePath));
    }
    shell.execute(remove.build());
    shell.execute(ImmutableList.<String>builder().addAll(adb)
        .add("shell", "rmdir", quote(deviceDirectory)).build());
    proxyConnection.stopAsync().awaitTerminated();
  }

  @Override
  public Vm createVm(VmConfig vmConfig) {
    if (vmConfig.type().isPresent() && vmConfig.type().get() != VmType.ANDROID) {
      throw new InvalidConfigurationException("VM %s is of type %s, but device %s runs %s only",
          vmConfig.name(), vmConfig.type().get(), name(), VmType.ANDROID);
    }
    return AndroidVm.create(vmConfig, deviceClasspath, deviceDirectory + "/lib");
  }

  /** The configured executable, {@code dalvikvm} by default, in the configured home if any. */
  @Override
  public String vmExecutablePath(Vm vm) {
    String executable = vm.config().executable().or("dalvikvm");
    return vm.config().home().isPresent()
        ? vm.config().home().get() + "/bin/" + executable
        : executable;
  }

  /** Workers on the device connect to the proxy, whose port adb maps to the same on the device. */
  @Override
  public int workerPort(int localPort) {
    return proxyConnection.getPort();
  }

  @Override
  protected Process startProcess(Command command) throws IOException {
    ImmutableList.Builder<String> arguments = ImmutableList.<String>builder().addAll(adb);
    arguments.add("shell");
    for (Map.Entry<String, String> variable : command.environment().entrySet()) {
      arguments.add(variable.getKey() + "=" + quote(variable.getValue()));
    }
    for (String argument : command.arguments()) {
      arguments.add(quote(argument));
    }
    return new ProcessBuilder(arguments.build()).start();
  }

  /** The argument quoted for the device's shell, which gets the arguments of adb shell joined. */
  private static String quote(String argument) {
    return "'" + argument.replace("'", "'\\''") + "'";
  }
}
