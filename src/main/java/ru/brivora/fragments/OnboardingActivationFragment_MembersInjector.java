/*
 * Fills the prefs and resourceProvider fields of an OnboardingActivationFragment from two
 * Providers held as fields, acting as a Dagger MembersInjector for instances created elsewhere.
 * injectMembers pulls one value from each provider and hands it to the matching public static
 * setter.
 */
package ru.brivora.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.providers.ResourceProvider;

public final class OnboardingActivationFragment_MembersInjector implements MembersInjector<OnboardingActivationFragment> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public OnboardingActivationFragment_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.prefsProvider = prefsProvider;
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<OnboardingActivationFragment> create(
      Provider<SharedProperties> prefsProvider, Provider<ResourceProvider> resourceProvider) {
    return new OnboardingActivationFragment_MembersInjector(prefsProvider, resourceProvider);
  }

  @Override
  public void injectMembers(OnboardingActivationFragment instance) {
    // Each provider's get runs once per injection, prefs first, then resourceProvider; if the
    // first throws, resourceProvider is not assigned by this call.
    injectPrefs(instance, prefsProvider.get());
    injectResourceProvider(instance, resourceProvider.get());
  }

  public static void injectPrefs(OnboardingActivationFragment instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  /**
   * Callable on its own, so a caller can set this field without touching prefs.
   */
  public static void injectResourceProvider(OnboardingActivationFragment instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
