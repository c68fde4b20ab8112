/*
 * Produces the OkHttpClient bound as the private client by passing the Interceptor from its
 * provider to NetworkModule.INSTANCE. Each get resolves the interceptor and calls the module
 * again, and this class keeps no client between calls.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePrivateOkhttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_ProvidePrivateOkhttpClientFactory(
      Provider<Interceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched per call, not captured in the constructor.
    return providePrivateOkhttpClient(interceptorProvider.get());
  }

  public static NetworkModule_ProvidePrivateOkhttpClientFactory create(
      Provider<Interceptor> interceptorProvider) {
    return new NetworkModule_ProvidePrivateOkhttpClientFactory(interceptorProvider);
  }

  public static OkHttpClient providePrivateOkhttpClient(Interceptor interceptor) {
    // A null client from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePrivateOkhttpClient(interceptor));
  }
}
