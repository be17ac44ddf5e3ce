/*
 * Keeps the signed-in user's profile in memory and replaces it with the result of each remote
 * load, update or password change, while picture changes only rewrite the cached picture hash.
 * Every remote call is keyed by the cached user's id, so setUser must hold a user with an id
 * before any suspend method runs. Picture uploads decode the image off the main thread into a
 * temporary JPEG, send it as a multipart part, then store the returned hash on the cached user.
 */
package com.fendevo.android.core.data.user

import android.graphics.Bitmap
import android.net.Uri

import com.welvodex.android.cdac.utils.FileUtils
import com.welvodex.android.cdac.utils.IOUtils
import com.welvodex.incrowd.android.framework.app.GlideApp
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.user.UserEntity
import com.fendevo.android.core.domain.user.UserRepository

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UserDataRepository(
    private val remote: UserRemoteDataSource
) : BaseDataRepository(), UserRepository {

    private var user: UserEntity? = null

    /**
     * Throws IllegalArgumentException when no user is cached or the cached user's id is null.
     */
    private val userId: Id
        get() = requireNotNull(getUser()?.id)

    override fun setUser(user: UserEntity?) {
        this.user = user
    }

    override fun getUser(): UserEntity? =
        user

    override suspend fun preloadUserInfo() {
        val updatedUser = remote.loadUser(userId)
        setUser(updatedUser)
    }

    override suspend fun deletePicture() {
        if (remote.deletePicture(userId)) {
            // An empty hash marks the cached user as having no picture, and it is set only when
            // the remote reports success.
            changedPicture("")
        }
    }

    override suspend fun postPicture(imgUri: Uri?) {
        // Glide's blocking get() runs on the IO dispatcher, and a null part or null response
        // leaves the cached user unchanged.
        withContext(Dispatchers.IO) { getMultipartPicturePost(imgUri) }?.also {
            val response = remote.postPicture(userId, it) ?: return@also

            changedPicture(response.generateUri())
        }
    }

    override suspend fun updateUser(extrasMap: Map<String, String>) {
        setUser(remote.updateUser(userId, extrasMap))
    }

    override suspend fun updateUserPassword(oldPassword: String, newPassword: String) {
        setUser(remote.updateUserPassword(userId, oldPassword, newPassword))
        // The app-wide current user also gets the new password and a reset auth module, then is
        // stored back.
        val currentUser = LibraryApp.getCurrent().getCurrentUser()
        currentUser.password = newPassword
        currentUser.resetAuthModule()
        currentUser.offerAuthModule = true
        LibraryApp.getCurrent().setCurrentUser(currentUser)
    }

    private fun changedPicture(profilePictureHash: String) {
        setUser(getUser()?.copy(profilePictureHash = profilePictureHash))
    }

    // Scales the image to a 1024x1024 JPEG and wraps it as a multipart form part
    private fun getMultipartPicturePost(uri: Uri?): MultipartBody.Part? {
        // A null uri skips straight to returning null.
        uri?.toString()?.let { path ->
            val file = File(LibraryApp.getCurrent().cacheDir, "avatar.jpg")

            return try {
                val bitmap: Bitmap = GlideApp.with(LibraryApp.getCurrent().applicationContext).asBitmap(
                ).load(path).override(1024, 1024).centerCrop().submit().get()
                val out = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                // Recycled right after compressing because only the file's bytes are used
                // afterwards.
                bitmap.recycle()
                IOUtils.closeSilently(out)

                val image = file.readBytes().toRequestBody()

                return MultipartBody.Part.createFormData("profPic", file.name, image)
            } catch (e: Exception) {
                null
            } finally {
                FileUtils.delete(file)
            }
        }
        return null
    }
}
