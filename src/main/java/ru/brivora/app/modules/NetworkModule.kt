package ru.brivora.app.modules

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Qualifier
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.rest.RetailRotorOnboardingApi
import ru.brivora.rest.RetailRotorRestApi
import ru.brivora.utils.TokenManager

/** The client, Retrofit and base URL for calls made before the device has a token (activation). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PublicApi

/** The client, Retrofit and base URL for calls that carry the device's access token. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PrivateApi

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Has no interceptor, so activation calls never carry an Authorization header.
     */
    @Provides
    @Singleton
    @PublicApi
    fun providePublicOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * The one client that adds the token; it is a singleton, so every private call shares its
     * connection pool.
     */
    @Provides
    @Singleton
    @PrivateApi
    fun providePrivateOkhttpClient(interceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).build()

    /** Sends the access token that activation stored, once there is one. */
    @Provides
    fun provideAuthInterceptor(tokenManager: TokenManager): Interceptor = Interceptor { chain ->
        val token = tokenManager.token
        // Reading the token on each request picks up a token stored after the client was built;
        // while it is empty, the request goes out unchanged.
        val request = if (token.isEmpty()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        chain.proceed(request)
    }

    /**
     * Unscoped, so the preference is read again each time a Retrofit is built; an edited baseUrl
     * applies to the next one.
     */
    @Provides
    @PublicApi
    fun providePublicBaseUrl(@ApplicationContext context: Context, prefs: SharedProperties): String =
        baseUrl(context, prefs)

    @Provides
    @PrivateApi
    fun providePrivateBaseUrl(@ApplicationContext context: Context, prefs: SharedProperties): String =
        baseUrl(context, prefs)

    /**
     * Unscoped, so every injection of an API builds a new Retrofit on the current base URL.
     */
    @Provides
    @PublicApi
    fun providePublicRetrofit(@PublicApi client: OkHttpClient, @PublicApi baseUrl: String): Retrofit =
        retrofit(client, baseUrl)

    @Provides
    @PrivateApi
    fun providePrivateRetrofit(@PrivateApi client: OkHttpClient, @PrivateApi baseUrl: String): Retrofit =
        retrofit(client, baseUrl)

    /**
     * Uses the public Retrofit, whose client sends no token.
     */
    @Provides
    fun provideOnboardingRetailRotorApi(@PublicApi retrofit: Retrofit): RetailRotorOnboardingApi =
        retrofit.create(RetailRotorOnboardingApi::class.java)

    /**
     * Uses the private Retrofit, whose client adds the bearer token.
     */
    @Provides
    fun provideRetailRotorRestApi(@PrivateApi retrofit: Retrofit): RetailRotorRestApi =
        retrofit.create(RetailRotorRestApi::class.java)

    /** The server's address: the baseUrl preference when set and not empty, else the base_url resource. */
    private fun baseUrl(context: Context, prefs: SharedProperties): String =
        prefs.baseUrl.get()?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.base_url)

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so both the preference and the
     * resource must end with one. Unknown JSON fields are ignored rather than failing the call.
     */
    private fun retrofit(client: OkHttpClient, baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(
            JacksonConverterFactory.create(
                ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            )
        )
        .build()
}
