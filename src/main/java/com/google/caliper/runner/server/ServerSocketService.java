package com.google.caliper.runner.server;

import com.google.caliper.bridge.OpenedSocket;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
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
public final class ServerSocketService extends LoopbackSocketService {
  private static final Logger logger = Logger.getLogger(ServerSocketService.class.getName());

  private final Map<UUID, SettableFuture<OpenedSocket>> connections = new HashMap<>();

  @Inject
  ServerSocketService(CaliperOptions caliperOptions) {}

  /** Returns the future connection of the worker with the given id. */
  public synchronized ListenableFuture<OpenedSocket> getConnection(UUID id) {
    return connections.computeIfAbsent(id, key -> SettableFuture.create());
  }

  @Override
  protected void handle(Socket socket) throws IOException {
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

  @Override
  protected synchronized void shutDown() {
    for (SettableFuture<OpenedSocket> connection : connections.values()) {
      connection.cancel(false);
    }
  }
}
