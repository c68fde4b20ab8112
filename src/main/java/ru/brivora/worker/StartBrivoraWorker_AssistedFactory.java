package ru.brivora.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * WorkManager creates StartBrivoraWorker through this, passing context and parameters only at run
 * time.
 */
@AssistedFactory
public interface StartBrivoraWorker_AssistedFactory extends WorkerAssistedFactory<StartBrivoraWorker> {
}
