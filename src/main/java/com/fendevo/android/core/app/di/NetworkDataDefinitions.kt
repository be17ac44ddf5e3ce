/*
 * Koin definitions for the HTTP stack: a key manager, three interceptors, two OkHttpClient
 * variants built by provideOkHttpClient, a Jackson ObjectMapper, and a coroutine scope. Both
 * clients pass the same five arguments by position, and the second passes null in the fourth slot,
 * where the first passes the key manager.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition

/**
 * Each invocation makes a new key manager; whether it is shared depends on how the definition is
 * registered.
 */
internal val inCrowdKeyManagerDefinition: Definition<InCrowdKeyManager> = { InCrowdKeyManager() }

internal val errorInterceptorDefinition: Definition<ErrorInterceptor> = { ErrorInterceptor() }

internal val sessionHeaderInterceptorDefinition: Definition<SessionHeaderInterceptor> = { SessionHeaderInterceptor() }

/**
 * The client-header interceptor is built by provideXICPClientHeader from one dependency resolved
 * by type.
 */
internal val xicpClientHeaderInterceptorDefinition: Definition<XICPClientHeaderInterceptor> = {
    provideXICPClientHeader(get())
}

/**
 * The five dependencies are resolved by type and must line up with provideOkHttpClient's parameter
 * order.
 */
internal val okHttpClientDefinition: Definition<OkHttpClient> = {
    provideOkHttpClient(get(), get(), get(), get(), get())
}

// The same client without the key manager, so the platform's default trust applies.
internal val okHttpClientNotTrustedDefinition: Definition<OkHttpClient> = {
    provideOkHttpClient(get(), get(), get(), null, get())
}

/**
 * provideJacksonObjectMapper configures the mapper; each invocation returns a new instance.
 */
internal val objectMapperDefinition: Definition<ObjectMapper> = { provideJacksonObjectMapper() }

// Work that must outlive the screen that started it (uploads, logout, push settings).
internal val coroutineScopeDefinition: Definition<CoroutineScope> = {
    CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
