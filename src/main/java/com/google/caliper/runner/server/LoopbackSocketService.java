package com.google.caliper.runner.server;

import com.google.common.util.concurrent.AbstractExecutionThreadService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

/** A service that accepts connections on an ephemeral loopback port, handling one at a time. */
public abstract class LoopbackSocketService extends AbstractExecutionThreadService {
  private static final Logger logger = Logger.getLogger(LoopbackSocketService.class.getName());

  private ServerSocket serverSocket;

  /** The port the service listens on; waits for the service to be running. */
  public final int getPort() {
    awaitRunning();
    return serverSocket.getLocalPort();
  }

  /** Handles a connection that the service accepted. */
  protected abstract void handle(Socket socket) throws IOException;

  @Override
  protected final void startUp() throws IOException {
    serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
  }

  @Override
  protected final void run() throws IOException {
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
      handle(socket);
    }
  }

  @Override
  protected final void triggerShutdown() {
    try {
      serverSocket.close();
    } catch (IOException e) {
      logger.log(Level.WARNING, "Closing the server socket failed", e);
    }
  }
}
