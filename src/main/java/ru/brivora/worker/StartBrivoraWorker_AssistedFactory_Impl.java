/*
 * Implements the assisted factory that WorkManager uses for StartBrivoraWorker. It forwards the
 * run-time context and worker parameters to StartBrivoraWorker_Factory, which adds the injected
 * preferences. The static create wraps a single instance in an InstanceFactory, so the provider it
 * returns always hands out that same object.
 */
package ru.brivora.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StartBrivoraWorker_AssistedFactory_Impl implements StartBrivoraWorker_AssistedFactory {
  private final StartBrivoraWorker_Factory delegateFactory;

  StartBrivoraWorker_AssistedFactory_Impl(StartBrivoraWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StartBrivoraWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<StartBrivoraWorker_AssistedFactory> create(
      StartBrivoraWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StartBrivoraWorker_AssistedFactory_Impl(delegateFactory));
  }
}
