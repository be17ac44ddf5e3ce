/*
 * Launches camera or gallery activities for a host fragment and returns the chosen media URIs
 * through the constructor's callbacks. Both result launchers are registered when the helper is
 * built, so it must be created early in the fragment's lifecycle, before the fragment is started.
 * A camera capture first makes a temp file, exposes it through the FileProvider and keeps its URI,
 * so the shared result handler can return it when the camera app sends back no data. A gallery
 * pick may first ask once for the read permission, and a grant runs the pick again.
 */
package com.fendevo.android.core.utils

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helper for selecting photo's from other apps (camera/gallery etc).
 * Supports multiple image selection.
 * Listener for selected/taken photo is called within this class for both single and multiple.
 */
class ExternMediaHelper(
    private val hostFragment: Fragment,
    private val isMultipleAllowed:Boolean,
    private val isVideoAllowed:Boolean,
    private val onRetrieveSingle: ((Uri?) -> Unit)? = null,
    private val onRetrieveMultiple: ((List<Uri>) -> Unit)? = null,
) {
    companion object {
        private const val TAG = "ExternImageHelper"
        /**
         * The read permission is requested at most once per process.
         */
        private var hasRequestedPermissions = false
    }

    /**
     * URI of the most recent camera output file. singleSelect starts from it, so it is the result
     * when the returned intent carries no data URI.
     */
    private var capturedFileUri: Uri? = null
    private val appContext = LibraryApp.getCurrent().applicationContext
    /**
     * Shared by camera and gallery launches. Only RESULT_OK is handled, so a cancelled pick or
     * capture calls no callback.
     */
    private val mediaResultListener = hostFragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // When the result intent is null, clipData is null too, and singleSelect(null) still
            // runs and returns the captured file URI.
            data?.clipData.also { clipData ->

                // Clip data present means a multiple selection.
                clipData?.let {
                    multipleSelect(clipData)

                } ?:run {
                    singleSelect(data)
                }
            }
        }
    }

    /**
     * On a grant the gallery pick runs again. On a denial nothing happens, and because
     * hasRequestedPermissions is already true, later fromGallery calls open the picker without
     * asking.
     */
    private val readPermissionRequest =
        hostFragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted == true) {
                fromGallery()
            }
        }

    fun imageFromCamera() {
        mediaFromCamera(true)
    }

    fun videoFromCamera(){
        mediaFromCamera(false)
    }

    private fun mediaFromCamera(forImage:Boolean){
        val action = if(forImage){
            MediaStore.ACTION_IMAGE_CAPTURE
        } else {
            MediaStore.ACTION_VIDEO_CAPTURE
        }

        // The URI is stored before launch so the result handler can read it. It is null when no
        // file or URI could be made, and then a toast is shown instead of a launch.
        capturedFileUri = createUri(forImage)
        if(capturedFileUri != null){
            val intent = Intent(action)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri)
            // These flags let the camera app write into the FileProvider URI and read it back.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startIntent(intent)
        } else {
            Toast.makeText(appContext, R.string.error_unknown, Toast.LENGTH_LONG).show()
        }
    }


    fun fromGallery() {

        // Example: with no permission on the first call, the request is launched, the flag is set
        // and the method returns. The grant callback arrives later and calls fromGallery again,
        // and this time the check passes.
        if(!isReadGranted() && !hasRequestedPermissions) {
            askPermission()
            hasRequestedPermissions = true
            return
        }

        // One type per intent: with video allowed, the two types go in EXTRA_MIME_TYPES.
        val mimeType = if(isVideoAllowed) "*/*" else "image/*"
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = mimeType
        if(isVideoAllowed) intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        // With this false, the picker returns a single data URI rather than clip data, so the
        // result goes to onRetrieveSingle.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultipleAllowed)

        startIntent(intent)
    }

    private fun singleSelect(data: Intent?){
        // This value is replaced by the returned data URI when one is present, as in a gallery
        // pick.
        var resultUri: Uri? = capturedFileUri
        DLog.d(
            TAG,
            "${ExternMediaHelper::class.java.simpleName}.registerForActivityResult() imageFileUri:$resultUri"
        )
        DLog.d(
            TAG,
            "${ExternMediaHelper::class.java.simpleName}.registerForActivityResult() data:$data"
        )
        data?.run {
            if(this.data != null) {
                DLog.d(
                    TAG,
                    "${ExternMediaHelper::class.java.simpleName}.registerForActivityResult() data.getData():${this.dataString}"
                )
                resultUri = this.data
            }
        }

        DLog.e(
            TAG,
            "${ExternMediaHelper::class.java.simpleName}.registerForActivityResult() imageUri:$resultUri"
        )
        // The callback is still called with null after the toast.
        if(resultUri == null){
            Toast.makeText(appContext, R.string.extern_image_failed, Toast.LENGTH_LONG).show()
        }

        onRetrieveSingle?.invoke(resultUri)
    }

    private fun multipleSelect(clipData: ClipData?){
        if(clipData == null) return

        var imageUris = mutableListOf<Uri>()

        // URIs are collected in clip order. The list may be empty if the clip holds no items.
        for (i in 0 until clipData.itemCount) {
            val resultUri: Uri = clipData.getItemAt(i).uri
            DLog.d(
                TAG,
                "${ExternMediaHelper::class.java.simpleName}.registerForActivityResult() clipData[$i]:$resultUri"
            )
            imageUris.add(resultUri)
        }

        onRetrieveMultiple?.invoke(imageUris)
    }

    private fun startIntent(intent: Intent){
        // When no activity can handle the intent, nothing is launched and the caller gets no
        // callback or message.
        if (intent.resolveActivity(appContext.packageManager) != null) {
            mediaResultListener.launch(intent)
        }
    }

    private fun createUri(isImage:Boolean): Uri? {
        return try {
            val photoFile = createImageFile(isImage)
            val fileProvider = LibraryApp.getGlobals().fileProvider

            // A null file throws here, and so does a file outside the provider's configured paths.
            // The catch turns either case into a null result.
            val uri = FileProvider.getUriForFile(appContext, fileProvider, photoFile!!)
            DLog.i(TAG, "${this::class.java.simpleName}.createImageUri() uri:$uri")
            uri
        } catch (e: Exception) {
            DLog.e(TAG, "${this::class.java.simpleName}.createImageUri()", e)
            null
        }
    }

    private fun createImageFile(isImage: Boolean): File? {
        val storageDir: File = getStorageDirectory() ?: run {
            DLog.e(TAG, "${this::class.java.simpleName}.createImageFile() no suitable directory")
            return null
        }

        // createTempFile adds random characters to the prefix, so two captures in the same second
        // get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmm_ss", Locale.getDefault()).format(Date())
        return if(isImage) {
            File.createTempFile("IMG_$timeStamp", ".jpg", storageDir)
        } else {
            File.createTempFile("VID_$timeStamp", ".mp4", storageDir)
        }
    }

    private fun getStorageDirectory(): File? {

        // Prefer the external cache directory when external storage is mounted.
        val cacheDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            appContext.externalCacheDir
        } else {
            null
        }

        /**
         * External directory can be unavailable, fall back to the internal cache directory.
         */
        val baseDir = cacheDir ?: run {
            DLog.e(
                TAG,
                "${ExternMediaHelper::class.java.simpleName}.getStorageDirectory() External dir not available"
            )
            appContext.cacheDir
        }


        // Images and videos both go into this "images" subfolder. If it is missing and mkdirs
        // fails, the method returns null, and no capture starts.
        val imageDir = File(baseDir, "images")
        if (!imageDir.exists()) {
            val result = imageDir.mkdirs()
            if (!result) {
                DLog.e(
                    TAG,
                    "${ExternMediaHelper::class.java.simpleName}.getStorageDirectory() no directories available /shrug ?"
                )
                return null
            }
        }
        return imageDir
    }

    private fun isReadGranted() : Boolean{
        // Only READ_EXTERNAL_STORAGE is checked. The camera path does not call this check.
        return(ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    }

    private fun askPermission(){
        readPermissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
