/*
 * Supplies OnboardingViewModel instances from four providers kept since construction: the
 * onboarding service, the token manager, the shared preferences and the resource provider. get
 * resolves each provider once per call and passes the results to newInstance, which calls the
 * constructor in that same order. create is the static way to wire the providers, and newInstance
 * serves callers that already hold all four dependencies.
 */
package ru.brivora.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.providers.ResourceProvider;
import ru.brivora.services.OnboardingService;
import ru.brivora.utils.TokenManager;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<OnboardingService> onboardingServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public OnboardingViewModel_Factory(Provider<OnboardingService> onboardingServiceProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<SharedProperties> prefsProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.onboardingServiceProvider = onboardingServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.prefsProvider = prefsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Every call resolves all four providers anew and caches nothing here, so any sharing between
    // view models comes only from how each provider is scoped.
    return newInstance(onboardingServiceProvider.get(), tokenManagerProvider.get(), prefsProvider.get(), resourceProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<OnboardingService> onboardingServiceProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<SharedProperties> prefsProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new OnboardingViewModel_Factory(onboardingServiceProvider, tokenManagerProvider, prefsProvider, resourceProvider);
  }

  public static OnboardingViewModel newInstance(OnboardingService onboardingService,
      TokenManager tokenManager, SharedProperties prefs, ResourceProvider resourceProvider) {
    return new OnboardingViewModel(onboardingService, tokenManager, prefs, resourceProvider);
  }
}
