package com.google.caliper.bridge;

import java.io.Serializable;

/** A message that a worker sends to the runner. */
public abstract class LogMessage implements Serializable {
  private static final long serialVersionUID = 1L;

  public abstract void accept(LogMessageVisitor visitor);
}
