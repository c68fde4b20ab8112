/*
 * Builds a fully populated OnboardingService: get creates an instance with the no-argument
 * constructor, then writes five fields (eventsWriter, api, app, prefs and deviceInfoProvider)
 * through the static setters of OnboardingService_MembersInjector. The five Providers are held as
 * fields and queried once per get call. Each call yields a new OnboardingService whose
 * dependencies are whatever the providers return at that moment.
 */
package ru.brivora.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.providers.DeviceInfoProvider;
import ru.brivora.rest.RetailRotorOnboardingApi;
import ru.brivora.utils.EventsWriter;

public final class OnboardingService_Factory implements Factory<OnboardingService> {
  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorOnboardingApi> apiProvider;

  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public OnboardingService_Factory(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorOnboardingApi> apiProvider, Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.eventsWriterProvider = eventsWriterProvider;
    this.apiProvider = apiProvider;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public OnboardingService get() {
    // The instance is created before any provider is queried; its five fields are assigned only by
    // the setters that follow, in this fixed order.
    OnboardingService instance = newInstance();
    OnboardingService_MembersInjector.injectEventsWriter(instance, eventsWriterProvider.get());
    OnboardingService_MembersInjector.injectApi(instance, apiProvider.get());
    OnboardingService_MembersInjector.injectApp(instance, appProvider.get());
    // If any provider's get throws here, the partly injected instance is never returned and later
    // fields are not set.
    OnboardingService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    OnboardingService_MembersInjector.injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    return instance;
  }

  public static OnboardingService_Factory create(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorOnboardingApi> apiProvider, Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new OnboardingService_Factory(eventsWriterProvider, apiProvider, appProvider, prefsProvider, deviceInfoProvider);
  }

  /**
   * Static, so the bare constructor can be reached without any providers, leaving every field
   * assignment to the caller.
   */
  public static OnboardingService newInstance() {
    return new OnboardingService();
  }
}
