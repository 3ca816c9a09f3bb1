package com.google.caliper.runner.target;

import com.google.caliper.runner.server.ServerSocketService;
import com.google.common.io.ByteStreams;
import com.google.common.util.concurrent.AbstractExecutionThreadService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.logging.Logger;

import javax.inject.Inject;

/**
 * The local end that workers on an ADB device connect to, through the port that adb maps from the
 * device: it relays each connection, byte for byte both ways, to the runner's server.
 */
final class ProxyConnectionService extends AbstractExecutionThreadService {
  private static final Logger logger = Logger.getLogger(ProxyConnectionService.class.getName());

  private final ServerSocketService server;
  private ServerSocket serverSocket;

  @Inject
  ProxyConnectionService(ServerSocketService server) {
    this.server = server;
  }

  /** The port the proxy listens on; waits for the proxy to be running. */
  int getPort() {
    awaitRunning();
    return serverSocket.getLocalPort();
  }

  @Override
  protected void startUp() throws IOException {
    serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
  }

  @Override
  protected void run() throws IOException {
    while (isRunning()) {
      Socket worker;
      try {
        worker = serverSocket.accept();
      } catch (SocketException e) {
        if (!isRunning()) {
          return; // closed by triggerShutdown
        }
        throw e;
      }
      Socket runner = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
      logger.info(String.format("Relaying a connection from the device's port %d to port %d",
          serverSocket.getLocalPort(), server.getPort()));
      relay(worker, runner);
      relay(runner, worker);
    }
  }

  /** Copies what one socket receives to the other, and closes both at the end. */
  private static void relay(Socket from, Socket to) {
    Thread thread = new Thread(() -> {
      try (from; to) {
        ByteStreams.copy(from.getInputStream(), to.getOutputStream());
      } catch (IOException e) {
        // The connection has ended.
      }
    }, "proxy-relay");
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  protected void triggerShutdown() {
    try {
      serverSocket.close();
    } catch (IOException e) {
      logger.warning("Closing the proxy's socket failed: " + e);
    }
  }
}
