package com.google.caliper.runner.worker;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import com.google.caliper.bridge.LogMessage;
import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.runner.target.Device;
import com.google.caliper.runner.target.Target;
import com.google.caliper.util.Parser;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * A worker process: started on the device of its target, it connects to the runner's server, gets
 * the request of its spec and sends its messages back. What it prints goes to its log file.
 */
public final class Worker {
  private static final String WORKER_MAIN = "com.google.caliper.worker.WorkerMain";

  private static final Logger logger = Logger.getLogger(Worker.class.getName());

  /** Stands in the queue of messages for the end of the worker. */
  private static final Object END = new Object();

  private final WorkerSpec spec;
  private final Device device;
  private final ListenableFuture<OpenedSocket> socketFuture;
  private final Parser<LogMessage> logMessageParser;
  private final WorkerOutputLogger output;
  private final BlockingQueue<Object> messages = new LinkedBlockingQueue<>();
  private final List<Thread> outputThreads = new ArrayList<>();
  private Process process;

  @Inject
  Worker(
      WorkerSpec spec,
      Device device,
      ListenableFuture<OpenedSocket> socketFuture,
      Parser<LogMessage> logMessageParser,
      WorkerOutputLogger output) {
    this.spec = spec;
    this.device = device;
    this.socketFuture = socketFuture;
    this.logMessageParser = logMessageParser;
    this.output = output;
  }

  /** The file with everything that the worker printed and sent. */
  public File outputFile() {
    return output.outputFile();
  }

  /** Starts the worker's process; the worker gets its request as soon as it connects. */
  void start() throws IOException {
    output.open();
    Target target = spec.target();
    Command command = Command.builder()
        .addArguments(target.vmExecutablePath())
        .addArguments(target.vm().args())
        .addArguments(WORKER_MAIN, String.valueOf(device.workerPort(spec.port())),
            spec.id().toString())
        .build();
    output.logLine("runner", "starting " + command);
    logger.info(String.format("Starting worker %s: %s; its output goes to %s",
        spec.name(), command, outputFile()));
    process = device.startVm(command);
    outputThreads.add(startThread("stdout", () -> logLines("stdout", process.getInputStream())));
    outputThreads.add(startThread("stderr", () -> logLines("stderr", process.getErrorStream())));
    process.onExit().thenRun(() -> {
      if (!socketFuture.isDone()) {
        messages.add(END);
      }
    });
    Futures.addCallback(socketFuture, new FutureCallback<OpenedSocket>() {
      @Override
      public void onSuccess(OpenedSocket socket) {
        startThread("messages", () -> readMessages(socket));
      }

      @Override
      public void onFailure(Throwable failure) {
        messages.add(END);
      }
    }, directExecutor());
  }

  private Thread startThread(String name, Runnable runnable) {
    Thread thread = new Thread(runnable, "worker-" + spec.name() + "-" + name);
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  private void logLines(String stream, InputStream in) {
    try (BufferedReader reader =
        new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        output.logLine(stream, line);
      }
    } catch (IOException e) {
      output.logLine("runner", "reading " + stream + " failed: " + e);
    }
  }

  private void readMessages(OpenedSocket socket) {
    try {
      socket.write(spec.request());
      for (String line = socket.readLine(); line != null; line = socket.readLine()) {
        LogMessage message = logMessageParser.parse(line);
        output.logMessage(message);
        messages.add(message);
      }
    } catch (IOException | ParseException e) {
      output.logLine("runner", "the connection failed: " + e);
    } finally {
      messages.add(END);
    }
  }

  /**
   * Returns the next message of the worker, or null once the worker has ended: it closed its
   * connection, or its process exited before it connected.
   *
   * @throws TimeoutException if no message came in the given time
   */
  @Nullable
  LogMessage readMessage(long timeout, TimeUnit unit)
      throws InterruptedException, TimeoutException {
    Object message = messages.poll(timeout, unit);
    if (message == null) {
      throw new TimeoutException();
    }
    return message == END ? null : (LogMessage) message;
  }

  /** Sends a message to the worker. */
  public void sendMessage(Serializable message) throws IOException {
    Futures.getUnchecked(socketFuture).write(message);
  }

  /** Waits at most the given time for the process to exit; returns its exit code, or null. */
  @Nullable
  Integer awaitExit(long timeout, TimeUnit unit) throws InterruptedException {
    return process.waitFor(timeout, unit) ? process.exitValue() : null;
  }

  /** Ends the worker: its process, its connection and its log. */
  void close() {
    if (process != null) {
      // What the worker printed last may still be on its way to the log, and destroying the
      // process closes its streams: a worker that is ending gets to end first.
      try {
        if (process.waitFor(1, TimeUnit.SECONDS)) {
          for (Thread thread : outputThreads) {
            thread.join(TimeUnit.SECONDS.toMillis(1));
          }
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      process.destroyForcibly();
    }
    if (!socketFuture.cancel(false)) {
      try {
        Futures.getUnchecked(socketFuture).close();
      } catch (IOException | RuntimeException e) {
        output.logLine("runner", "closing the connection failed: " + e);
      }
    }
    output.close();
  }
}
