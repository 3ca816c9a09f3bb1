/*
 * Provides the WorkerInstrument for this run by resolving the experiment's InstrumentType and a
 * map from each available InstrumentType to a provider of its instrument, then passing both to
 * WorkerInstrumentModule.provideWorkerInstrument. Because the map holds providers rather than
 * instruments, instruments for types that are not chosen need not be built.
 */
package com.google.caliper.worker.instrument;

import com.google.caliper.model.InstrumentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerInstrumentModule_ProvideWorkerInstrumentFactory implements Factory<WorkerInstrument> {
  private final Provider<InstrumentType> instrumentTypeProvider;

  /**
   * Map values are Providers, so the module can obtain only the instrument for the key it chooses.
   */
  private final Provider<Map<InstrumentType, Provider<WorkerInstrument>>> availableWorkerInstrumentsProvider;

  public WorkerInstrumentModule_ProvideWorkerInstrumentFactory(
      Provider<InstrumentType> instrumentTypeProvider,
      Provider<Map<InstrumentType, Provider<WorkerInstrument>>> availableWorkerInstrumentsProvider) {
    this.instrumentTypeProvider = instrumentTypeProvider;
    this.availableWorkerInstrumentsProvider = availableWorkerInstrumentsProvider;
  }

  @Override
  public WorkerInstrument get() {
    // The instrument type is resolved before the map, following argument order; both are resolved
    // again on each call.
    return provideWorkerInstrument(instrumentTypeProvider.get(), availableWorkerInstrumentsProvider.get());
  }

  public static WorkerInstrumentModule_ProvideWorkerInstrumentFactory create(
      Provider<InstrumentType> instrumentTypeProvider,
      Provider<Map<InstrumentType, Provider<WorkerInstrument>>> availableWorkerInstrumentsProvider) {
    return new WorkerInstrumentModule_ProvideWorkerInstrumentFactory(instrumentTypeProvider, availableWorkerInstrumentsProvider);
  }

  public static WorkerInstrument provideWorkerInstrument(InstrumentType instrumentType,
      Map<InstrumentType, Provider<WorkerInstrument>> availableWorkerInstruments) {
    // A null instrument from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(WorkerInstrumentModule.provideWorkerInstrument(instrumentType, availableWorkerInstruments), "Cannot return null from a non-@Nullable @Provides method");
  }
}
