/*
 * Holds one user's profile data and permissions in a form with no nullable fields, built by
 * fromSession from a possibly null UserJson. Any field the JSON lacks gets an empty default: epoch
 * dates, empty strings, list and map, and unlocked. The permission flags, extraForKey and
 * getInitials read only these stored values.
 */
package com.fendevo.android.core.domain.user

import com.fendevo.android.core.data.user.remote.UserJson
import com.fendevo.android.core.domain.Id
import java.util.Date

data class UserEntity private constructor(
    val id: Id,
    val modified: Date,
    val created: Date,
    val username: String,
    val alias: String,
    val lastImportantChange: String,
    val permissions: List<String>,
    val profilePictureHash: String,
    val isLocked: Boolean,
    val extras: Map<String, String>
) {


    companion object {
        /**
         * Permission strings are matched exactly and case-sensitively against the permissions
         * list.
         */
        private const val EDIT_PICTURE = "edit-user-profile-picture-self"
        private const val EDIT_ALIAS = "edit-user-alias-self"

        /**
         * The id always comes from realId, not from the JSON, so a null or partial response still
         * yields a user with a real id.
         */
        fun fromSession(from: UserJson?, realId: Int): UserEntity =
            UserEntity(
                id = Id.parse(realId),
                modified = from?.modified ?: Date(0),
                created = from?.created ?: Date(0),
                alias = from?.alias ?: "",
                username = from?.username ?: "",
                lastImportantChange = from?.lastImportantChange ?: "",
                permissions = from?.permissions ?: listOf(),
                isLocked = from?.locked ?: false,
                profilePictureHash = from?.profileThumbnail?.generateUri() ?: "",
                extras = from?.extras ?: mapOf()
            )

    }

    val idValue: Int
        get() = id.value

    private fun isAllowed(permission: String): Boolean =
        this.permissions.contains(permission)

    val canEditProfilePicture: Boolean
        get() = isAllowed(EDIT_PICTURE)

    val canEditAlias: Boolean
        get() = isAllowed(EDIT_ALIAS)

    fun extraForKey(key: String) =
        when {
            // An empty key returns null without touching extras.
            key.isEmpty() -> null
            // Any casing of "alias", such as "Alias", returns the alias property instead of an
            // extras entry.
            key.lowercase() == "alias" -> alias
            else -> extras[key]
        }


    /**
     * For example, alias "Jane Doe" gives "JD". Alias "Jane" has only one word, so names[1] throws
     * and the second character is used, giving "JA". A blank alias with an empty username gives
     * "".
     */
    fun getInitials(): String {
        // No alias fallback to username
        val name: CharSequence =
            (if (alias.isBlank()) username else alias)
        // Split into names components
        val names = name.split(" ").filter { it.isNotBlank() }
        // Get the first letter of the first and second names
        val firstInitial: Char? = try {
            names[0].first()
        } catch (e: Exception) {
            name.getOrNull(0)
        }
        val secondInitial: Char? = try {
            names[1].first()
        } catch (e: Exception) {
            // This fallback covers single-word names and empty names, where getOrNull returns null
            // instead of throwing.
            name.getOrNull(1)
        }
        return "${firstInitial?.toString() ?: ""}${secondInitial?.toString() ?: ""}".uppercase()
    }
}
