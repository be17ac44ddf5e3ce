/*
 * Implements a biometric auth module that protects a random per-user password with an AES key held
 * in the Android keystore. createCryptoObject builds a cipher for a BiometricPrompt in either
 * direction. After authentication, getEncryptionKey encrypts a fresh UUID and stores the
 * ciphertext and IV under keys derived from userName. getDecryptionKey reads that ciphertext back
 * through a cipher initialised with the stored IV. Decryption therefore depends on an earlier
 * encryption for the same userName.
 */
package com.fendevo.android.core.auth.biometrics

import android.app.Application
import android.content.SharedPreferences
import android.util.Base64
import androidx.biometric.BiometricPrompt
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.User
import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec

class BiometricsAuthModule(private val context: Application) : AuthModule {

    companion object {
        const val TAG = "BiometricsAuthModule"
        private const val KEY_NAME = "bio_module_key"
        private const val KEY_PASSWORD = "bio_module_password"
        private const val KEY_PASSWORD_IV = "bio_module_password_iv"
    }

    /**
     * The keystore key must exist before any createCryptoObject call, so it is ensured at
     * construction.
     */
    init {
        generateKeyIfNeeded()
    }

    override val key: String
        get() = "biometrics_auth_module"

    /**
     * A new SecurePreferences wrapper is built on every access; the writes in getEncryptionKey
     * share one editor from a single access.
     */
    private val preferences: SharedPreferences
        get() = SecurePreferences(context)

    override val isAvailable: Boolean
        get() = true

    override val name: Int
        get() = R.string.auth_bio_name

    override val description: Int
        get() = R.string.auth_bio_description

    override val icon: Int
        get() = R.drawable.ic_fingerprint_24dp

    override fun createLoginFragment(): BiometricsLoginFragment = BiometricsLoginFragment()

    override fun createSetupDialog(): BiometricsSetupDialog = BiometricsSetupDialog()

    /**
     * Returns a new random password and stores its encrypted form. Without a usable cipher it
     * returns the module key string and stores nothing. A null user yields an empty string.
     */
    fun getEncryptionKey(user: User?, cryptoObject: BiometricPrompt.CryptoObject?): String {
        if (user == null) return ""

        var password = UUID.randomUUID().toString()//generate password

        if (cryptoObject != null && cryptoObject.cipher != null) {
            try {

                // The key requires user authentication, so this doFinal relies on the cipher
                // having been authenticated through the prompt.
                val bytes = cryptoObject.cipher!!.doFinal(password.toByteArray(Charset.defaultCharset()))
                // The cipher picked this IV at init in encrypt mode; it is saved because decrypt
                // mode in createCryptoObject must be initialised with the same IV.
                val iv = cryptoObject.cipher!!.parameters.getParameterSpec(IvParameterSpec::class.java).iv

                val ivString = Base64.encodeToString(iv, Base64.DEFAULT)

                //save data
                val editor = preferences.edit()
                editor.putString(keyForUser(user), Base64.encodeToString(bytes, Base64.DEFAULT))
                editor.putString(ivKeyForUser(user), ivString)
                // apply writes asynchronously and reports no failure here.
                editor.apply()

            }catch (e: Exception){
                // Any failure ends before apply, so no partial ciphertext or IV is committed.
                throw IncrowdException(27, "Failed to create/encrypt biometrics password", e)
            }

        }else {
            password = key
        }
        return password
    }

    /**
     * Starts from the module key string, which is the same value getEncryptionKey returns without
     * a cipher. Decryption failures are logged and swallowed, so they also yield that value.
     */
    fun getDecryptionKey(user: User?, cryptoObject: BiometricPrompt.CryptoObject?): String {
        if (user == null) return ""
        var password = key
        if (cryptoObject != null && cryptoObject.cipher != null) {
            try {
                val encryptedData = Base64.decode(preferences.getString(keyForUser(user), ""), Base64.DEFAULT)
                val decryptedData = cryptoObject.cipher!!.doFinal(encryptedData)
                // Encryption used the default charset, but a UUID string is ASCII only, so
                // decoding as UTF-8 gives back the same text.
                password = String(decryptedData, Charsets.UTF_8)
            }catch (e: Exception){
                DLog.e("AuthModule", "Failed to decode biometrics password")
            }
        }
        return password
    }

    /**
     * mode is a Cipher mode constant. ENCRYPT_MODE lets the cipher choose a fresh IV; any other
     * mode initialises with the IV stored for this user.
     */
    fun createCryptoObject(user: User, mode: Int): BiometricPrompt.CryptoObject {
        try {
            val cipher = BiometricsKeySecretHelper.getCipher()
            val secretKey = BiometricsKeySecretHelper.getSecretKey(KEY_NAME)

            if (mode == Cipher.ENCRYPT_MODE) {
                cipher.init(mode, secretKey)
            } else {
                // This IV exists only if getEncryptionKey has already run for the same userName.
                val iv = Base64.decode(preferences.getString(ivKeyForUser(user), ""), Base64.DEFAULT)
                val ivParams = IvParameterSpec(iv)
                cipher.init(mode, secretKey, ivParams)
            }
            return BiometricPrompt.CryptoObject(cipher)
        }catch (e: Exception){
            // The listed keystore, crypto and argument exceptions are wrapped with the same code
            // as encryption failures; anything else is rethrown unchanged.
            if((e is CertificateException ||
                        e is IllegalArgumentException ||
                        e is InvalidAlgorithmParameterException ||
                        e is InvalidKeyException ||
                        e is IOException ||
                        e is KeyStoreException ||
                        e is NoSuchAlgorithmException ||
                        e is NoSuchPaddingException ||
                        e is UnrecoverableKeyException) && e !is UnsupportedOperationException){
                throw IncrowdException(27, "Failed to initialise biometrics cipher", e)
            } else {
                throw e
            }
        }
    }

    /**
     * Entries are keyed by userName, so each name gets its own ciphertext and IV. Changing a
     * user's name leaves the old entries unreachable.
     */
    private fun keyForUser(user: User) = "$KEY_PASSWORD-${user.userName}"

    private fun ivKeyForUser(user: User) = "$KEY_PASSWORD_IV-${user.userName}"

    /**
     * Creating the key only when absent keeps one keystore key for all instances; a regenerated
     * key could not decrypt stored ciphertext.
     */
    private fun generateKeyIfNeeded() {
        if (!BiometricsKeySecretHelper.secretKeyExists(KEY_NAME)) {
            BiometricsKeySecretHelper.generateSecretKey(KEY_NAME)
        }
    }
}
