/*
 * Wires the network stack and each feature's remote layer into one Koin module. The OkHttpClient,
 * ObjectMapper and Retrofit are singletons resolved by type, so every service built from the
 * unqualified Retrofit shares one client and one mapper. Definitions run on first resolution, so a
 * missing dependency fails only when it is first requested.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPDeprecatedInterceptor
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

@JvmField
val dataModule: Module = module {
    // The whole data layer; the definitions below replace its network ones of the same type.
    DataModuleBlock(this)

    // okHttpClient
    single {
        // The untyped get() calls fill the remaining parameters by position: session interceptor,
        // error interceptor, key manager, then globals.
        return@single provideOkHttpClient(
            provideXICPClientHeader(
                globals = get()
            ), get(), get(), get(), get()
        )
    }

    // objectMapper
    single {
        return@single provideJacksonObjectMapper()
    }

    // retrofit
    single {
        // API_URL is read once, when this single is first created.
        return@single provideRetrofit(
            baseUrl = get<LibraryGlobals>().API_URL, get(), get()
        )
    }

    // remote services, data sources and repositories
    single(definition = MediaStreamRetrofitServiceDefinition)
    single(definition = MediaStreamRemoteDataSourceDefinition)
    single(definition = MediaStreamRepositoryDefinition)
    single(definition = SocialRetrofitServiceDefinition)
    single(definition = SocialRemoteDataSourceDefinition)
    single(definition = SocialRepositoryDefinition)
    single(definition = SessionRetrofitServiceDefinition)
    single(definition = SessionRemoteDataSourceDefinition)
    single(definition = SessionRepositoryDefinition)
    single(definition = StatusRetrofitServiceDefinition)
    single(definition = StatusRemoteDataSourceDefinition)

}

/**
 * Provides a Jackson object mapper to handle serialization/deserialization of Json.
 */
internal fun provideJacksonObjectMapper(): ObjectMapper {
    val mapper = ObjectMapper()
    // Jackson then reads and writes Date values as text in this format rather than as numeric
    // timestamps.
    mapper.dateFormat = DateTimeUtils.ISO8601DateFormat
    // Unknown JSON fields are skipped instead of throwing, so responses may gain fields without
    // breaking deserialization.
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    return mapper
}

/**
 * Provides an OkHttpClient with the API interceptors and logging interceptor.
 * When a key manager is given, it is used as the trust manager for TLS.
 */
internal fun provideOkHttpClient(
    icpClientInterceptor: XICPClientHeaderInterceptor,
    sessionInterceptor: SessionHeaderInterceptor,
    errorInterceptor: ErrorInterceptor,
    inCrowdKeyManager: InCrowdKeyManager?,
    globals: LibraryGlobals
): OkHttpClient {
    val builder = OkHttpClient.Builder()

    if (inCrowdKeyManager != null) {
        // The key manager serves both as the SSLContext's trust manager and as the
        // X509TrustManager OkHttp checks certificates with; without it the platform defaults
        // apply.
        builder.sslSocketFactory(provideSslFactory(inCrowdKeyManager), inCrowdKeyManager)
    }

    // Application interceptors run in insertion order on requests and in reverse order on
    // responses, so errorInterceptor sees each response last.
    builder.addInterceptor(errorInterceptor)

    if (globals.APP_DEBUG) {
        // Network interceptors run after all application interceptors, on the real network
        // exchange.
        builder.addNetworkInterceptor(XICPDeprecatedInterceptor())
    }

    builder.addInterceptor(icpClientInterceptor)
    builder.addInterceptor(sessionInterceptor)

    // It is added after the header interceptors, so logged requests include their headers; its
    // default level is NONE, so nothing is logged when APP_DEBUG is false.
    val interceptor = HttpLoggingInterceptor()

    if (globals.APP_DEBUG) {
        interceptor.level = HttpLoggingInterceptor.Level.BODY
    }
    builder.addInterceptor(interceptor)

    builder.readTimeout(60, TimeUnit.SECONDS)
    builder.connectTimeout(60, TimeUnit.SECONDS)

    return builder.build()
}

/**
 * Provides a TLS SSLSocketFactory that uses the given trust manager.
 */
private fun provideSslFactory(inCrowdKeyManager: InCrowdKeyManager): SSLSocketFactory {
    val sslContext = SSLContext.getInstance("TLS")
    // Null key managers send no client certificate, and a null SecureRandom uses the platform
    // default.
    sslContext.init(null, arrayOf<TrustManager>(inCrowdKeyManager), null)
    return sslContext.socketFactory
}

/**
 * Provide a header interceptor for the XICP Client ID
 */
internal fun provideXICPClientHeader(globals: LibraryGlobals): XICPClientHeaderInterceptor {
    val header = globals.buildHeaderXICPClient()
    return XICPClientHeaderInterceptor(header)
}

/**
 * Provides a [Retrofit] for making API calls.
 */
internal fun provideRetrofit(
    baseUrl: String, client: OkHttpClient, objectMapper: ObjectMapper
): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(JacksonConverterFactory.create(objectMapper))
        .client(client)
        .build()
}
