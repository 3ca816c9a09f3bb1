package com.google.caliper.runner.target;

import com.google.caliper.runner.server.LoopbackSocketService;
import com.google.caliper.runner.server.ServerSocketService;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.logging.Logger;

import javax.inject.Inject;

/**
 * The local end that workers on an ADB device connect to, through the port that adb maps from the
 * device: it relays each connection, byte for byte both ways, to the runner's server.
 */
final class ProxyConnectionService extends LoopbackSocketService {
  private static final Logger logger = Logger.getLogger(ProxyConnectionService.class.getName());

  private final ServerSocketService server;

  @Inject
  ProxyConnectionService(ServerSocketService server) {
    this.server = server;
  }

  @Override
  protected void handle(Socket worker) throws IOException {
    Socket runner = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
    logger.info(String.format(
        "Relaying a connection from the device's port %d to port %d", getPort(), server.getPort()));
    relay(worker, runner);
    relay(runner, worker);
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
}
