package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.brivora.rest.RetailRotorRestApi;

/**
 * Each get() calls retrofit.create, making a new API proxy over the Retrofit it is given.
 */
public final class NetworkModule_ProvideRetailRotorRestApiFactory implements Factory<RetailRotorRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRetailRotorRestApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetailRotorRestApi get() {
    // The Retrofit is taken from its provider on every get().
    return provideRetailRotorRestApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRetailRotorRestApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRetailRotorRestApiFactory(retrofitProvider);
  }

  public static RetailRotorRestApi provideRetailRotorRestApi(Retrofit retrofit) {
    // NetworkModule is a Kotlin object, so its INSTANCE is called; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetailRotorRestApi(retrofit));
  }
}
