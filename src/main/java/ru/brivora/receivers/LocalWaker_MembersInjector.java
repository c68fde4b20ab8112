/*
 * Supplies a LocalWaker with its prefs and screenChecker fields through Dagger's MembersInjector
 * contract. Each value is pulled from a stored provider at injection time and written straight
 * into the receiver's fields.
 */
package ru.brivora.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.utils.ScreenChecker;

public final class LocalWaker_MembersInjector implements MembersInjector<LocalWaker> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<ScreenChecker> screenCheckerProvider;

  public LocalWaker_MembersInjector(
      Provider<SharedProperties> prefsProvider,
      Provider<ScreenChecker> screenCheckerProvider) {
    this.prefsProvider = prefsProvider;
    this.screenCheckerProvider = screenCheckerProvider;
  }

  public static MembersInjector<LocalWaker> create(
      Provider<SharedProperties> prefsProvider,
      Provider<ScreenChecker> screenCheckerProvider) {
    return new LocalWaker_MembersInjector(prefsProvider, screenCheckerProvider);
  }

  @Override
  public void injectMembers(LocalWaker instance) {
    injectPrefs(instance, prefsProvider.get());
    injectScreenChecker(instance, screenCheckerProvider.get());
  }

  public static void injectPrefs(LocalWaker instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectScreenChecker(LocalWaker instance, ScreenChecker screenChecker) {
    instance.screenChecker = screenChecker;
  }
}
