/*
 * Mutable JSON holders for the user endpoints, plus the request bodies that updateUser and
 * updatePassword send. Response fields start null. ThumbnailJson serves both as the user's
 * profileThumbnail and as the picture upload's item, so generateUri works the same for both.
 */
package com.fendevo.android.core.data.user.remote

import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import com.fendevo.android.core.data.common.remote.BaseResponse
import java.util.Date

class UserJson {
    var id: Int? = null
    var created: Date? = null
    var modified: Date? = null
    var username: String? = null
    var alias: String? = null
    var lastImportantChange: String? = null
    var permissions: List<String>? = null
    var locked: Boolean? = null
    var profileThumbnail: ThumbnailJson? = null
    var extras: Map<String, String>? = null
}

/** A stored picture {"hash"}; generateUri() is what GlideUtils loads, "" without one. */
class ThumbnailJson {
    var hash: String? = null

    fun generateUri(): String = hash?.let { IncrowdScheme.THUMBNAIL.wrap("%s", it) } ?: ""
}

class UserResponse : BaseResponse() {
    var item: UserJson? = null
}

class ThumbnailResponse : BaseResponse() {
    var item: ThumbnailJson? = null
}

class UpdateUserRequest(val extras: Map<String, String>)

class UpdatePasswordRequest(val oldPassword: String, val newPassword: String)
