package com.google.caliper.runner.worker;

import com.google.caliper.bridge.WorkerRequest;
import com.google.caliper.runner.target.Target;

import java.util.UUID;

/** What a worker is started for: where it runs, how it is known, and what it is asked to do. */
public abstract class WorkerSpec {
  private final Target target;
  private final UUID id;
  private final int port;

  /**
   * @param target the target whose VM runs the worker
   * @param id the id that the worker sends when it connects
   * @param port the port of the runner's server
   */
  protected WorkerSpec(Target target, UUID id, int port) {
    this.target = target;
    this.id = id;
    this.port = port;
  }

  public final Target target() {
    return target;
  }

  public final UUID id() {
    return id;
  }

  public final int port() {
    return port;
  }

  /** A short name of the worker's work, used in the name of its log file. */
  public abstract String name();

  /** The request that the worker gets once it has connected. */
  public abstract WorkerRequest request();
}
