/*
 * Produces the public OkHttpClient, which needs no inputs. Because the factory has no state,
 * create hands out one shared instance. Each get still calls the module.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePublicOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providePublicOkHttpClient();
  }

  public static NetworkModule_ProvidePublicOkHttpClientFactory create() {
    // The holder class is initialized on first access, so the single factory is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providePublicOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePublicOkHttpClient());
  }

  private static final class InstanceHolder {
    /**
     * Being stateless, one factory is enough for all callers.
     */
    private static final NetworkModule_ProvidePublicOkHttpClientFactory INSTANCE = new NetworkModule_ProvidePublicOkHttpClientFactory();
  }
}
