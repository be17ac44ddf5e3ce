/*
 * Registry of login modules, looked up by key or as the password default.
 */
package com.fendevo.android.core.auth

/** Registered auth modules by key, in registration order; the password module is the default. */
class AuthFactory {

    private val registeredModules = LinkedHashMap<String, AuthModule>()

    val modules: Map<String, AuthModule>
        get() = registeredModules

    fun registerModule(module: AuthModule) {
        // Registering a key again replaces the module but keeps that key's first position in
        // iteration order.
        registeredModules[module.key] = module
    }

    fun getModule(key: String?): AuthModule? = registeredModules[key]

    /**
     * Throws NoSuchElementException when nothing was registered under the password key.
     */
    fun getDefaultModule(): AuthModule = registeredModules.getValue(DEFAULT_MODULE_KEY)

    companion object {
        const val DEFAULT_MODULE_KEY = "password_auth_module"
    }
}
