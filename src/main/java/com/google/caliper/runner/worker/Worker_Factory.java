/*
 * Dagger Factory that assembles a Worker from five providers: spec, device, future socket,
 * log-message parser and output logger. Each get() resolves all five in that order and constructs
 * a new Worker. The socket is handed over as an unresolved future, so building a Worker does not
 * wait for a connection.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.bridge.LogMessage;
import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.runner.target.Device;
import com.google.caliper.util.Parser;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Worker_Factory implements Factory<Worker> {
  private final Provider<WorkerSpec> specProvider;

  private final Provider<Device> deviceProvider;

  // The future is passed through as is; this factory never blocks on it.
  private final Provider<ListenableFuture<OpenedSocket>> socketFutureProvider;

  private final Provider<Parser<LogMessage>> logMessageParserProvider;

  private final Provider<WorkerOutputLogger> outputProvider;

  public Worker_Factory(Provider<WorkerSpec> specProvider, Provider<Device> deviceProvider,
      Provider<ListenableFuture<OpenedSocket>> socketFutureProvider,
      Provider<Parser<LogMessage>> logMessageParserProvider,
      Provider<WorkerOutputLogger> outputProvider) {
    this.specProvider = specProvider;
    this.deviceProvider = deviceProvider;
    this.socketFutureProvider = socketFutureProvider;
    this.logMessageParserProvider = logMessageParserProvider;
    this.outputProvider = outputProvider;
  }

  @Override
  public Worker get() {
    return newInstance(specProvider.get(), deviceProvider.get(), socketFutureProvider.get(), logMessageParserProvider.get(), outputProvider.get());
  }

  public static Worker_Factory create(Provider<WorkerSpec> specProvider,
      Provider<Device> deviceProvider,
      Provider<ListenableFuture<OpenedSocket>> socketFutureProvider,
      Provider<Parser<LogMessage>> logMessageParserProvider,
      Provider<WorkerOutputLogger> outputProvider) {
    return new Worker_Factory(specProvider, deviceProvider, socketFutureProvider, logMessageParserProvider, outputProvider);
  }

  // The output parameter is typed Object and cast back to WorkerOutputLogger, so any other kind of
  // object throws ClassCastException at that cast.
  public static Worker newInstance(WorkerSpec spec, Device device,
      ListenableFuture<OpenedSocket> socketFuture, Parser<LogMessage> logMessageParser,
      Object output) {
    return new Worker(spec, device, socketFuture, logMessageParser, (WorkerOutputLogger) output);
  }
}
