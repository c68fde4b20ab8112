/*
 * Binds the assisted factory into a map keyed by the worker's fully qualified class name, so
 * Hilt's worker factory can find it by that name.
 */
package ru.brivora.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface StartBrivoraWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.brivora.worker.StartBrivoraWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      StartBrivoraWorker_AssistedFactory factory);
}
