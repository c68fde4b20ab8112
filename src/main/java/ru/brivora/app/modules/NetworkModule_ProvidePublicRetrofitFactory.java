/*
 * Produces the public Retrofit instance from an OkHttpClient and a base URL, each drawn from its
 * own provider on every get. It delegates to NetworkModule.INSTANCE.providePublicRetrofit and
 * caches nothing.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePublicRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvidePublicRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is queried before the base URL provider, and both are queried fresh on
    // each call.
    return providePublicRetrofit(clientProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvidePublicRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvidePublicRetrofitFactory(clientProvider, baseUrlProvider);
  }

  public static Retrofit providePublicRetrofit(OkHttpClient client, String baseUrl) {
    // A null Retrofit from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePublicRetrofit(client, baseUrl));
  }
}
