/*
 * Builds the onboarding REST API object from a Retrofit instance taken from its provider. It calls
 * the shared NetworkModule.INSTANCE, so it holds no module field. Each get resolves Retrofit again
 * and calls the module again, and reuse depends on those two.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.brivora.rest.RetailRotorOnboardingApi;

public final class NetworkModule_ProvideOnboardingRetailRotorApiFactory implements Factory<RetailRotorOnboardingApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideOnboardingRetailRotorApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetailRotorOnboardingApi get() {
    // Retrofit is resolved at each call, so the factory can be created before any Retrofit exists.
    return provideOnboardingRetailRotorApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideOnboardingRetailRotorApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideOnboardingRetailRotorApiFactory(retrofitProvider);
  }

  public static RetailRotorOnboardingApi provideOnboardingRetailRotorApi(Retrofit retrofit) {
    // Rejects a null API object from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOnboardingRetailRotorApi(retrofit));
  }
}
