/*
 * Trust manager that accepts a server only when the platform's default CA validation passes and a
 * certificate in the chain carries a pinned public key. Client checks and accepted issuers go to
 * the platform manager unchanged.
 */
package com.welvodex.incrowd.android.framework.services.api

import android.util.Base64
import com.welvodex.incrowd.android.framework.app.LibraryApp
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// Platform trust plus a pin: one key of the chain must match API_CERTIFICATE_HASHES (base64 SHA-256 of the SPKI, "sha256/" optional).
class InCrowdKeyManager : X509TrustManager {

    private val platform: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
        platform.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        // Runs first, so a chain the platform rejects throws before the pins are looked at.
        platform.checkServerTrusted(chain, authType)
        // Read on every check; an empty list matches nothing and rejects every chain.
        val pins = LibraryApp.getGlobals().API_CERTIFICATE_HASHES.map { it.trim().removePrefix("sha256/") }
        val digest = MessageDigest.getInstance("SHA-256")
        // NO_WRAP leaves out the trailing newline the default flags add, which would never equal a
        // pin. digest() resets the digest, so one instance serves every certificate.
        if (chain.none { Base64.encodeToString(digest.digest(it.publicKey.encoded), Base64.NO_WRAP) in pins }) {
            throw CertificateException("Certificate chain does not match a pinned key")
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
}
