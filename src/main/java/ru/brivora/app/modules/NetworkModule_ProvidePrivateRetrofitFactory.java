/*
 * Produces the private Retrofit instance from an OkHttpClient and a base URL string, each from its
 * own provider, through NetworkModule.INSTANCE. Both providers are queried on every get, client
 * first and then base URL. No Retrofit is cached here.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePrivateRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvidePrivateRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so a failure in the client provider stops the call
    // before the base URL is requested.
    return providePrivateRetrofit(clientProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvidePrivateRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvidePrivateRetrofitFactory(clientProvider, baseUrlProvider);
  }

  public static Retrofit providePrivateRetrofit(OkHttpClient client, String baseUrl) {
    // The module's result must be non-null, or a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePrivateRetrofit(client, baseUrl));
  }
}
