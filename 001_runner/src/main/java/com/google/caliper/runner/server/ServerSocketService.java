package com.google.caliper.runner.server;

import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Accepts the connections of workers on an ephemeral loopback port. A worker sends its id first;
 * {@link #getConnection} hands out the connection of the worker with a given id.
 */
@Singleton
public final class ServerSocketService extends AbstractExecutionThreadService {
  private static final Logger logger = Logger.getLogger(ServerSocketService.class.getName());

  private final Map<UUID, SettableFuture<OpenedSocket>> connections = new HashMap<>();
  private ServerSocket serverSocket;

  @Inject
  ServerSocketService(CaliperOptions caliperOptions) {}

  /** The port the server listens on; waits for the server to be running. */
  public int getPort() {
    awaitRunning();
    return serverSocket.getLocalPort();
  }

  /** Returns the future connection of the worker with the given id. */
  public synchronized ListenableFuture<OpenedSocket> getConnection(UUID id) {
    return connections.computeIfAbsent(id, key -> SettableFuture.create());
  }

  @Override
  protected void startUp() throws IOException {
    serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
  }

  @Override
  protected void run() throws IOException {
    while (isRunning()) {
      Socket socket;
      try {
        socket = serverSocket.accept();
      } catch (SocketException e) {
        if (!isRunning()) {
          return; // closed by triggerShutdown
        }
        throw e;
      }
      try {
        OpenedSocket openedSocket = OpenedSocket.fromSocket(socket);
        Serializable id = openedSocket.read();
        if (id instanceof UUID) {
          ((SettableFuture<OpenedSocket>) getConnection((UUID) id)).set(openedSocket);
        } else {
          logger.warning("A connection without a worker id was closed: " + id);
          socket.close();
        }
      } catch (IOException e) {
        logger.log(Level.WARNING, "A connection failed before it sent a worker id", e);
        socket.close();
      }
    }
  }

  @Override
  protected void triggerShutdown() {
    try {
      serverSocket.close();
    } catch (IOException e) {
      logger.log(Level.WARNING, "Closing the server socket failed", e);
    }
  }

  @Override
  protected synchronized void shutDown() {
    for (SettableFuture<OpenedSocket> connection : connections.values()) {
      connection.cancel(false);
    }
  }
}
