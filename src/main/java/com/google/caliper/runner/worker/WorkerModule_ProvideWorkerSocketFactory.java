/*
 * Dagger Factory for the future socket a worker connects through. Each get() fetches the
 * WorkerSpec and then the ServerSocketService from their providers and passes both to
 * WorkerModule.provideWorkerSocket. The result is a ListenableFuture, so this factory never waits
 * for a connection; callers await the future themselves.
 */
package com.google.caliper.runner.worker;

import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.runner.server.ServerSocketService;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkerModule_ProvideWorkerSocketFactory implements Factory<ListenableFuture<OpenedSocket>> {
  private final Provider<WorkerSpec> specProvider;

  private final Provider<ServerSocketService> serverSocketServiceProvider;

  public WorkerModule_ProvideWorkerSocketFactory(Provider<WorkerSpec> specProvider,
      Provider<ServerSocketService> serverSocketServiceProvider) {
    this.specProvider = specProvider;
    this.serverSocketServiceProvider = serverSocketServiceProvider;
  }

  @Override
  public ListenableFuture<OpenedSocket> get() {
    return provideWorkerSocket(specProvider.get(), serverSocketServiceProvider.get());
  }

  public static WorkerModule_ProvideWorkerSocketFactory create(Provider<WorkerSpec> specProvider,
      Provider<ServerSocketService> serverSocketServiceProvider) {
    return new WorkerModule_ProvideWorkerSocketFactory(specProvider, serverSocketServiceProvider);
  }

  // A null future is rejected with NullPointerException, but a future that later fails or
  // completes with null is not checked here.
  public static ListenableFuture<OpenedSocket> provideWorkerSocket(WorkerSpec spec,
      ServerSocketService serverSocketService) {
    return Preconditions.checkNotNull(WorkerModule.provideWorkerSocket(spec, serverSocketService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
