/*
 * Configures Glide so that image URLs load through a dedicated OkHttp client rather than the stock
 * OkHttp integration. registerComponents builds that client with header interceptors, 15-second
 * timeouts, debug-only body logging and a TLS socket factory backed by InCrowdKeyManager. It then
 * swaps the client into Glide's registry for GlideUrl-to-InputStream loads. The two private
 * helpers only supply the socket factory and the client-header interceptor to that build.
 */
package com.welvodex.incrowd.android.framework.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.Excludes
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager
import com.fendevo.android.core.data.common.remote.SessionHeaderImagesInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPDeprecatedInterceptor
import java.io.InputStream
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Excluding OkHttpLibraryGlideModule keeps the library's own OkHttp loader from being registered,
 * so the loader installed here handles URL loads.
 */
@GlideModule
@Excludes(OkHttpLibraryGlideModule::class)
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val trustManager = InCrowdKeyManager()
        val builder = okhttp3.OkHttpClient.Builder()
        // Application interceptors run in the order added: the client header first, then the
        // session header, then logging, so the logged request already carries both headers.
        builder.addInterceptor(provideXICPClientHeader(LibraryApp.getGlobals()))
        builder.addInterceptor(SessionHeaderImagesInterceptor())
        builder.readTimeout(15, TimeUnit.SECONDS)
        builder.connectTimeout(15, TimeUnit.SECONDS)

        // Left at its default level outside debug builds, the logging interceptor stays in the
        // chain but prints nothing.
        val logging = HttpLoggingInterceptor()
        if (LibraryApp.getGlobals().APP_DEBUG)
            logging.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logging)

        if (LibraryApp.getGlobals().APP_DEBUG) {
            builder.addNetworkInterceptor(XICPDeprecatedInterceptor())
        }

        // The same InCrowdKeyManager instance is given to the socket factory and to OkHttp, so
        // certificate checks use one trust manager.
        builder.sslSocketFactory(provideSslFactory(trustManager),  trustManager)

        val client = builder.build()
        // replace drops any earlier GlideUrl-to-InputStream loaders, so every Glide URL fetch goes
        // through this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    private fun provideSslFactory(inCrowdKeyManager : InCrowdKeyManager) : SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        val trustManagers = arrayOf<TrustManager>(inCrowdKeyManager)

        // Passing null key managers means no client certificate is offered; null randomness lets
        // the platform choose its default source.
        context.init(null, trustManagers, null)
        return context.socketFactory
    }

    private fun provideXICPClientHeader(globals: LibraryGlobals) : XICPClientHeaderInterceptor {
        return XICPClientHeaderInterceptor(globals.buildHeaderXICPClient())
    }
}
