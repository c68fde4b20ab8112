/*
 * Sets the prefs and updateScheduler fields of a TimeChangesBroadcastReceiver. The providers are
 * kept by the constructor or create, read in injectMembers, and written through the static setters
 * below.
 */
package ru.brivora.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.utils.UpdateScheduler;

public final class TimeChangesBroadcastReceiver_MembersInjector implements MembersInjector<TimeChangesBroadcastReceiver> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<UpdateScheduler> updateSchedulerProvider;

  public TimeChangesBroadcastReceiver_MembersInjector(
      Provider<SharedProperties> prefsProvider,
      Provider<UpdateScheduler> updateSchedulerProvider) {
    this.prefsProvider = prefsProvider;
    this.updateSchedulerProvider = updateSchedulerProvider;
  }

  /**
   * Does the same as the constructor, but returns the result typed as a MembersInjector.
   */
  public static MembersInjector<TimeChangesBroadcastReceiver> create(
      Provider<SharedProperties> prefsProvider,
      Provider<UpdateScheduler> updateSchedulerProvider) {
    return new TimeChangesBroadcastReceiver_MembersInjector(prefsProvider, updateSchedulerProvider);
  }

  @Override
  public void injectMembers(TimeChangesBroadcastReceiver instance) {
    injectPrefs(instance, prefsProvider.get());
    injectUpdateScheduler(instance, updateSchedulerProvider.get());
  }

  /**
   * Because this setter is static, a caller with a ready SharedProperties can set the field
   * without any provider. The field must be reachable from this package, since it is assigned
   * directly.
   */
  public static void injectPrefs(TimeChangesBroadcastReceiver instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectUpdateScheduler(TimeChangesBroadcastReceiver instance,
      UpdateScheduler updateScheduler) {
    instance.updateScheduler = updateScheduler;
  }
}
