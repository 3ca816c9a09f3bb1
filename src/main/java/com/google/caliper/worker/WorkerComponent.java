package com.google.caliper.worker;

import com.google.caliper.worker.instrument.WorkerInstrumentFactory;

import dagger.Component;

import javax.inject.Singleton;

/** The worker's component: it creates the instrument of each experiment the worker runs. */
@Singleton
@Component(modules = WorkerModule.class)
public interface WorkerComponent {
  WorkerInstrumentFactory workerInstrumentFactory();
}
