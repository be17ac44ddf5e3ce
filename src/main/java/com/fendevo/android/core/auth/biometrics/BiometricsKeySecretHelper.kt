/*
 * Wraps the Android keystore for one AES/CBC/PKCS7 scheme. It generates keys that need user
 * authentication, looks them up by alias and builds matching ciphers. A keystore loaded once at
 * object init serves the existence check and deletion, while getSecretKey loads a fresh instance
 * for each lookup.
 */
package com.fendevo.android.core.auth.biometrics

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object BiometricsKeySecretHelper {

    private const val KEY_STORE_NAME = "AndroidKeyStore"
    private const val ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
    private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
    private const val PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7

    /**
     * getInstance alone leaves the store unusable; the load(null) in init must run before
     * containsAlias or deleteEntry.
     */
    private val keyStore = KeyStore.getInstance(KEY_STORE_NAME)

    init {
        keyStore.load(null)
    }

    fun getCipher(): Cipher {
        val transformation = "$ALGORITHM/$BLOCK_MODE/$PADDING"
        return Cipher.getInstance(transformation)
    }

    fun getSecretKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance(KEY_STORE_NAME)
        keyStore.load(null)
        // getKey returns null for an unknown alias, so this cast throws unless the key was
        // generated first.
        return keyStore.getKey(keyName, null) as SecretKey
    }

    @Suppress("SameParameterValue")
    fun generateSecretKey(keyName: String, invalidatedByBiometricEnrollment: Boolean = false) {
        val keyGenParams = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(BLOCK_MODE)
            .setEncryptionPaddings(PADDING)
            .setUserAuthenticationRequired(true)
            .setRandomizedEncryptionRequired(false)
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                }
            }
        val keyGenerator = KeyGenerator.getInstance(ALGORITHM, KEY_STORE_NAME)
        keyGenerator.init(keyGenParams.build())
        keyGenerator.generateKey()
    }

    fun secretKeyExists(keyName: String): Boolean {
        return keyStore.containsAlias(keyName)
    }

    fun deleteSecretKey(keyName: String) {
        keyStore.deleteEntry(keyName)
    }
}
