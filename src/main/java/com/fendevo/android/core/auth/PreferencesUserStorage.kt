/*
 * Keeps User objects in SecurePreferences, one entry per user under the key "user." plus the
 * username. Each value is a Java-serialized User encoded as Base64 text. Saving, removing and
 * loading all build keys through getGeneratedKey, so they agree on where a user lives, and loading
 * reverses the encoding in decoded. An entry that fails to load is deleted on the spot, so listing
 * or searching users can shrink storage as a side effect.
 */
package com.fendevo.android.core.auth

import android.content.Context
import android.util.Base64
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.Defines
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class PreferencesUserStorage(context: Context) : UserStorage {

    private val securePreferences: SecurePreferences = SecurePreferences(context.applicationContext)

    /**
     * Only builds the object, and nothing is stored until save is called.
     */
    override fun createUser(username: String): User {
        return User(username)
    }

    override fun getUser(username: String): User? {
        return loadUser(username)
    }

    /**
     * Loads each stored user in turn until one has the given apiUserId, then loads that one again.
     * With no match, or if the match fails to decode on the second load, the result is null.
     */
    override fun getUser(userId: Int): User? {
        return getAvailableUsers().find { username ->
            getUser(username)?.apiUserId == userId
        }?.let { getUser(it) }
    }

    /**
     * A key equal to Defines.PREFS_NUKE_DB_USERNAME is left out even though it has the prefix, and
     * a null map yields an empty list.
     */
    override fun getAvailableUsers(): List<String> {
        // Keys of the form "user." plus a name, with the prefix stripped: "user.alice" gives "alice".
        return securePreferences.all?.keys?.filterNotNull()?.filter { it.startsWith("user.") && it != Defines.PREFS_NUKE_DB_USERNAME }?.map { it.substring("user.".length) } ?: listOf()
    }

    override fun save(user: User): Boolean {
        return try {
            DLog.e(TAG, "PreferencesUserStorage.save() user:${user.userName}")
            // apply writes asynchronously, so true means the value was encoded and queued, not
            // that it reached disk.
            securePreferences.edit().putString(getGeneratedKey(user.userName), user.encoded()).apply()
            true
        } catch (e: IOException) {
            DLog.e(TAG, "PreferencesUserStorage.save() unable to save user", e)
            false
        }
    }

    override fun remove(user: User): Boolean {
        return try {
            DLog.e(TAG, "PreferencesUserStorage.remove() user:${user.userName}")
            securePreferences.edit().remove(getGeneratedKey(user.userName)).apply()
            true
        } catch (e: IOException) {
            DLog.e(TAG, "PreferencesUserStorage.remove() unable to remove user", e)
            false
        }
    }

    private fun loadUser(username: String): User? {
        return try {
            decoded<User>(securePreferences.getString(getGeneratedKey(username), "")!!)
        } catch (e: Exception) {
            DLog.e(TAG, "PreferencesUserStorage.load() loading user failed removing from storage:$username", e)
            securePreferences.edit().remove(getGeneratedKey(username)).apply()
            null
        }
    }

    private fun getGeneratedKey(key: String): String = "user.$key"



    private fun Serializable.encoded(): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(this)
        objectOutputStream.close()
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

    private inline fun <reified T> decoded(encodedString: String): T? {
        val bytes = Base64.decode(encodedString, Base64.DEFAULT)
        val byteArrayInputStream = ByteArrayInputStream(bytes)
        val inputStream = ObjectInputStream(byteArrayInputStream)
        val value = inputStream.readObject()
        inputStream.close()
        byteArrayInputStream.close()
        // A stored object of another type gives null instead of a ClassCastException.
        return value as? T
    }

    companion object {
        private const val TAG = "PreferencesUserStorage"
    }
}
