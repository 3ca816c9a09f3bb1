/*
 * Runs the worker side of one request from the runner. main connects over loopback, sends its
 * UUID, reads a single request, and serve dispatches on its type: target info for a class, one
 * trial, or a dry run of several experiments. A trial writes one measurement at a time and reads a
 * ShouldContinueMessage after each, which ends the loop or ends warmup. Any throwable that escapes
 * serve is sent back as a FailureLogMessage, and the exit status becomes 1.
 */
package com.google.caliper.worker;

import com.google.caliper.bridge.DryRunLogMessage;
import com.google.caliper.bridge.DryRunRequest;
import com.google.caliper.bridge.ExperimentSpec;
import com.google.caliper.bridge.FailureLogMessage;
import com.google.caliper.bridge.MeasurementLogMessage;
import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.bridge.ShouldContinueMessage;
import com.google.caliper.bridge.TargetInfoLogMessage;
import com.google.caliper.bridge.TargetInfoRequest;
import com.google.caliper.bridge.TrialRequest;
import com.google.caliper.bridge.VmPropertiesLogMessage;
import com.google.caliper.bridge.WorkerRequest;
import com.google.caliper.core.BenchmarkClassModel;
import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.worker.instrument.WorkerInstrument;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The worker process: {@code WorkerMain <port> <worker id>}. It connects to the runner on the
 * loopback port, sends its id, serves the one request that the runner sends back, and exits with
 * status 0, or 1 after sending the failure.
 */
public final class WorkerMain {
  private WorkerMain() {}

  /**
   * args[0] is the runner's port and args[1] the worker id as a UUID string; a malformed port
   * throws before the socket exists, so nothing is sent.
   */
  public static void main(String[] args) throws IOException {
    // Reflection on JDK 17 replaces its accessor of a method on the 16th call, allocating and
    // taking time in that measurement; this makes it do so on the first call instead.
    System.setProperty("sun.reflect.noInflation", "true");
    OpenedSocket socket =
        OpenedSocket.fromSocket(new Socket("127.0.0.1", Integer.parseInt(args[0])));
    int status = 0;
    try {
      socket.write(UUID.fromString(args[1]));
      // Each worker process builds one component, which creates the instrument of every experiment
      // it runs.
      serve(socket, (WorkerRequest) socket.read(), DaggerWorkerComponent.create());
    } catch (Throwable t) {
      status = 1;
      // A reflective call wraps what the benchmark threw, so the cause is reported instead of the
      // wrapper.
      socket.write(
          new FailureLogMessage(t instanceof InvocationTargetException ? t.getCause() : t));
    } finally {
      socket.close();
    }
    // User code may have left threads running.
    System.exit(status);
  }

  private static void serve(OpenedSocket socket, WorkerRequest request, WorkerComponent component)
      throws Exception {
    if (request instanceof TargetInfoRequest) {
      String className = ((TargetInfoRequest) request).benchmarkClassName();
      Class<?> benchmarkClass;
      try {
        benchmarkClass = Class.forName(className);
      } catch (ClassNotFoundException e) {
        // A missing class becomes an InvalidBenchmarkException, which main reports like any other
        // failure.
        throw new InvalidBenchmarkException("Benchmark class not found: %s", className);
      }
      socket.write(
          new TargetInfoLogMessage(BenchmarkClassModel.create(benchmarkClass), hostProperties()));
    } else if (request instanceof TrialRequest) {
      runTrial(socket, ((TrialRequest) request).experiment(), component);
    } else if (request instanceof DryRunRequest) {
      Set<Integer> passed = new HashSet<>();
      Map<Integer, String> failures = new HashMap<>();
      for (ExperimentSpec experiment : ((DryRunRequest) request).experiments()) {
        // Failures are caught per experiment, so one failing experiment does not stop the others;
        // its id maps to the throwable's toString.
        try {
          WorkerInstrument instrument =
              component.workerInstrumentFactory().createWorkerInstrument(experiment);
          instrument.setUpBenchmark();
          try {
            instrument.dryRun();
          } finally {
            // Teardown runs even if dryRun throws, and if teardown itself throws, the experiment
            // counts as failed; a failing setup skips teardown.
            instrument.tearDownBenchmark();
          }
          passed.add(experiment.id());
        } catch (Throwable t) {
          failures.put(experiment.id(), t.toString());
        }
      }
      socket.write(new DryRunLogMessage(passed, failures));
    } else {
      throw new IllegalArgumentException("Unknown request: " + request);
    }
  }

  private static void runTrial(
      OpenedSocket socket, ExperimentSpec experiment, WorkerComponent component) throws Exception {
    WorkerInstrument instrument =
        component.workerInstrumentFactory().createWorkerInstrument(experiment);
    // The VM properties are the first message of a trial, sent before any benchmark code runs.
    socket.write(new VmPropertiesLogMessage(properties(
        "java.vm.name", "java.vm.version", "java.version", "java.vendor", "java.home")));
    instrument.setUpBenchmark();
    try {
      // The bootstrap result is never sent to the runner.
      instrument.bootstrap();
      boolean inWarmup = true;
      while (true) {
        instrument.preMeasure(inWarmup);
        MeasurementLogMessage message = new MeasurementLogMessage(instrument.measure());
        // postMeasure runs before the write, so socket I/O never falls between measure and
        // postMeasure.
        instrument.postMeasure();
        socket.write(message);
        ShouldContinueMessage reply = (ShouldContinueMessage) socket.read();
        // A null reply ends the trial as a stop request does.
        if (reply == null || !reply.shouldContinue()) {
          break;
        }
        // The reply decides the next preMeasure: for example, continue with warmup complete gives
        // preMeasure(false).
        inWarmup = !reply.isWarmupComplete();
      }
    } finally {
      instrument.tearDownBenchmark();
    }
  }

  /**
   * Host info is the OS properties that are set, plus the processor count and the JVM's current
   * total memory, both as strings.
   */
  private static ImmutableMap<String, String> hostProperties() {
    Runtime runtime = Runtime.getRuntime();
    return ImmutableMap.<String, String>builder()
        .putAll(properties("os.name", "os.version", "os.arch"))
        .put("host.availableProcessors", String.valueOf(runtime.availableProcessors()))
        .put("host.totalMemory", String.valueOf(runtime.totalMemory()))
        .build();
  }

  /** The system properties of the given names that are set. */
  private static ImmutableMap<String, String> properties(String... names) {
    ImmutableMap.Builder<String, String> properties = ImmutableMap.builder();
    for (String name : names) {
      String value = System.getProperty(name);
      // Unset properties are skipped, since ImmutableMap rejects null values.
      if (value != null) {
        properties.put(name, value);
      }
    }
    return properties.build();
  }
}
