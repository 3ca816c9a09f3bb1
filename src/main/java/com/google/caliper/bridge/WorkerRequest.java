package com.google.caliper.bridge;

import java.io.Serializable;

/** The work that the runner asks of a worker, sent once the worker has connected. */
public interface WorkerRequest extends Serializable {}
