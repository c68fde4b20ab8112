/*
 * Constructs StartBrivoraWorker from two run-time values, the context and the worker parameters,
 * together with SharedProperties taken from an injected provider. Because get needs those
 * arguments, it does not implement Factory; the assisted factory implementation calls get once for
 * each worker it creates.
 */
package ru.brivora.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class StartBrivoraWorker_Factory {
  private final Provider<SharedProperties> prefsProvider;

  public StartBrivoraWorker_Factory(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public StartBrivoraWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, prefsProvider.get());
  }

  public static StartBrivoraWorker_Factory create(Provider<SharedProperties> prefsProvider) {
    return new StartBrivoraWorker_Factory(prefsProvider);
  }

  public static StartBrivoraWorker newInstance(Context context, WorkerParameters workerParams,
      SharedProperties prefs) {
    return new StartBrivoraWorker(context, workerParams, prefs);
  }
}
