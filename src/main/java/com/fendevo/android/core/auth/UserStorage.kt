/*
 * Persistence of users: create, look up by name or API id, list stored names, save and remove.
 */
package com.fendevo.android.core.auth

interface UserStorage {
    fun createUser(username: String): User
    fun getUser(username: String): User?
    fun getUser(userId: Int): User?
    fun getAvailableUsers(): List<String>
    fun save(user: User): Boolean
    fun remove(user: User): Boolean
}
