package com.google.caliper.runner.worker;

import com.google.caliper.bridge.WorkerRequest;
import com.google.caliper.runner.target.Target;

import java.util.UUID;

/** What a worker is started for: where it runs, how it is known, and what it is asked to do. */
public abstract class WorkerSpec {
  /** The target whose VM runs the worker. */
  public abstract Target target();

  /** The id that the worker sends when it connects. */
  public abstract UUID id();

  /** The port of the runner's server. */
  public abstract int port();

  /** A short name of the worker's work, used in the name of its log file. */
  public abstract String name();

  /** The request that the worker gets once it has connected. */
  public abstract WorkerRequest request();
}
