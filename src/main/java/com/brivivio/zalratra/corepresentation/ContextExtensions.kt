/*
 * Extension functions on Context that open system settings screens, external links, viewers, share
 * sheets, the dialer and the clipboard, and that move media and files between content URIs, the
 * app cache and the public Downloads collection. Most screen launches go through
 * safeStartActivity, which catches ActivityNotFoundException, logs a warning, may show a toast and
 * returns a Boolean. Callers use that Boolean to try a second target, such as device info after
 * system update or the web store link after the store app link. Media helpers either read a file
 * path column from the content resolver or copy the selected content into the cache directory.
 * Saving to Downloads uses MediaStore on Android Q and later, and a direct copy plus a media scan
 * on older versions.
 */
package com.brivivio.zalratra.corepresentation

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUriExposedException
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.brivivio.zalratra.base.extensions.getFileExtension
import com.brivivio.zalratra.base.extensions.fileNameFormat
import com.brivivio.zalratra.base.extensions.parseExternalLink
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.extensions.createFileUri
import java.io.File
import java.io.FileOutputStream

/**
 * Mode strings for read-only, read-write and write-only access, in the form that file-descriptor
 * open calls accept.
 */
const val FILE_DESCRIPTOR_READ_ONLY_MODE = "r"
const val FILE_DESCRIPTOR_READ_WRITE_MODE = "rw"
const val FILE_DESCRIPTOR_WRITE_ONLY_MODE = "w"

/**
 * Opens this app's details page in system settings; the package: URI built from packageName
 * selects the app, and NEW_TASK lets the call start from a non-Activity context.
 */
fun Context.routeToPermissions() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        data = Uri.fromParts("package", packageName, null)
    }
    safeStartActivity(intent, "routeToPermissions")
}

/**
 * No failMessage is passed, so a missing handler shows the generic no-app toast.
 */
fun Context.routeToNotificationSettings() {
    val intent = Intent().apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        action = "android.settings.APP_NOTIFICATION_SETTINGS"
        putExtra("android.provider.extra.APP_PACKAGE", packageName)
    }
    safeStartActivity(intent, "routeToNotificationSettings")
}

/**
 * Returns true if either screen opened. The first attempt keeps showFailMessage at its default of
 * true with a null failMessage, so a failed first try already shows the generic no-app toast. The
 * device info fallback then runs, and if it also fails a second, update-specific toast follows.
 */
fun Context.routeToSystemUpdate(): Boolean {
    val intent = Intent(Settings.ACTION_SYSTEM_UPDATE_SETTINGS).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("android.provider.extra.APP_PACKAGE", packageName)
    }
    if (!safeStartActivity(intent, "routeToSystemUpdate", failMessage = null)) {
        val fallback = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = "android.settings.DEVICE_INFO_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", packageName)
        }
        return safeStartActivity(
            fallback,
            "routeToSystemUpdate",
            extraLog = "retry",
            failMessage = getString(R.string.force_update_os_update_screen_redirection_failed),
        )
    }
    return true
}

fun Context.areNotificationsEnabled() = NotificationManagerCompat.from(this).areNotificationsEnabled()

fun Context.hasAnyCamera(): Boolean {
    return this.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}

/**
 * Unwraps ContextWrapper layers through baseContext recursively until an Activity is found;
 * returns null once a context is neither an Activity nor a wrapper.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun Context.routeToExternalUri(uri: String, failMessage: String? = null): Boolean {
    return try {
        safeStartActivity(
            intent = Intent(Intent.ACTION_VIEW, uri.parseExternalLink()),
            warningLogTag = "routeToExternalUri",
            extraLog = "- url: $uri",
            failMessage = failMessage,
        )
    } catch (fileUriExposedException: FileUriExposedException) {
        // This branch always shows unable_to_open_file, whatever failMessage the caller passed.
        showToastMessage(getString(R.string.unable_to_open_file))
        Logger.warning(
            "ContextExtensions#routeToExternalUri: Uri exposed beyond app through Intent.getData(). " +
                    "${fileUriExposedException.message} - uri: $uri",
            LogCategory.General,
        )
        false
    }
}

fun Context.openGooglePlay() {
    this.tryGooglePlayOrOpenFromWeb(
        googlePlayLink = this.getString(R.string.google_play_link),
        googlePlayWebLink = this.getString(R.string.google_play_web_link),
    )
}

fun Context.openGooglePlayForWebViewUpdate() {
    this.tryGooglePlayOrOpenFromWeb(
        googlePlayLink = this.getString(R.string.webview_google_play_link),
        googlePlayWebLink = this.getString(R.string.webview_google_play_web_link),
    )
}

/**
 * The store link is tried first and the web link only if it returns false. Both calls pass the
 * same errorMessage, so on a device without a handler for the store link, that toast appears even
 * when the web link then opens.
 */
private fun Context.tryGooglePlayOrOpenFromWeb(
    googlePlayLink: String,
    googlePlayWebLink: String,
) {
    val errorMessage = this.getString(R.string.cannot_open_google_play)
    val success = this.routeToExternalUri(
        uri = googlePlayLink,
        failMessage = errorMessage
    )

    if (!success) {
        this.routeToExternalUri(
            uri = googlePlayWebLink,
            failMessage = errorMessage,
        )
    }
}

fun Context.getVideoFilePathForVideoCapture(
    uri: Uri?,
): String? {
    return this.getMediaFilePathForMediaCapture(
        uri = uri,
        data = MediaStore.Video.Media.DATA,
    )
}

fun Context.getImageFilePathForImageCapture(
    uri: Uri?,
): String? {
    return this.getMediaFilePathForMediaCapture(
        uri = uri,
        data = MediaStore.Images.Media.DATA,
    )
}

/**
 * Reads the single column named by data from the first row of uri. It returns null for a null uri,
 * a null or empty cursor, or any exception, which is logged.
 */
private fun Context.getMediaFilePathForMediaCapture(
    uri: Uri?,
    data: String,
): String? {
    if (uri == null) return null

    return try {
        // Query the file path column of the captured media
        val projection = arrayOf(data)
        val cursor = this.contentResolver?.query(uri, projection, null, null, null)

        // moveToFirst returns false when the query matched no rows.
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndexOrThrow(data)
            val path = cursor.getString(columnIndex)
            Logger.debug("Media file Path $path", category = LogCategory.General)
            cursor.close()
            return path
        }

        null
    } catch (e: Exception) {
        Logger.error(e, category = LogCategory.General)
        // Invalid URI or media not found
        null
    }
}

fun Context.getVideoFilePathForVideoSelection(
    uri: Uri?,
): String? {
    return this.getMediaFilePathForMediaSelection(
        uri = uri,
        displayName = MediaStore.Video.Media.DISPLAY_NAME,
        size = MediaStore.Video.Media.SIZE,
    )
}

fun Context.getImagesFilePathForImagesSelection(
    uri: Uri?,
): String? {
    return this.getMediaFilePathForMediaSelection(
        uri = uri,
        displayName = MediaStore.Images.Media.DISPLAY_NAME,
        size = MediaStore.Images.Media.SIZE,
    )
}

/**
 * Turns a picked content URI into a real file path by copying the content into the cache directory
 * under its DISPLAY_NAME. It returns the copy's absolute path, or null on a null uri, an empty
 * query, a rejected name or any exception.
 */
private fun Context.getMediaFilePathForMediaSelection(
    uri: Uri?,
    displayName: String,
    size: String,
): String? {
    return try {
        if (uri == null) {
            return null
        }
        // Retrieve the actual name of the selected file
        val projection = arrayOf(displayName, size)

        val cursor = this.contentResolver.query(uri, projection, null, null, null)
        if (cursor == null || !cursor.moveToFirst()) {
            return null
        }
        val fileName = cursor.getString(cursor.getColumnIndexOrThrow(displayName))
        cursor.close()

        // Copy file to cache and return its absolute path
        val cacheDir = this.cacheDir ?: this.externalCacheDir ?: return null
        val targetFile = File(cacheDir, fileName)
        // Rejects display names that escape the cache folder once resolved. For example, a
        // cacheDir of /data/app/cache and a name of "../files/a" give /data/app/files/a, which
        // fails the prefix check. The added separator also rejects a sibling folder such as
        // /data/app/cache2.
        if (!targetFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
            return null
        }

        // Both streams are closed by use even if copying throws. FileOutputStream replaces an
        // existing cache file with the same name.
        val input = this.contentResolver.openInputStream(uri) ?: return null
        input.use {
            FileOutputStream(targetFile).use { output ->
                input.copyTo(output)
            }
        }

        targetFile.absolutePath
    } catch (e: Exception) {
        Logger.error(e, category = LogCategory.General)

        null
    }
}

/**
 * The four-argument getUriForFile gives the URI fileName as its display name, under the
 * "$packageName.fileprovider" authority. FLAG_GRANT_READ_URI_PERMISSION lets the viewing app read
 * it. With no handler, the failure carries a new ActivityNotFoundException rather than the caught
 * one.
 */
fun Context.openActionView(file: File, fileName: String, showFailMessage: Boolean = true): Result<Unit> {
    val mimeType = fileName.getMimeType()
    val fileUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file, fileName)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // setDataAndType is used when a type is known, because assigning data alone would leave
        // the type unset.
        if (mimeType != null) {
            setDataAndType(fileUri, mimeType)
        } else {
            data = fileUri
        }
    }

    return if (safeStartActivity(
            intent = intent,
            "openActionView",
            "for $mimeType type.",
            showFailMessage = showFailMessage,
        )
    ) {
        Result.success(Unit)
    } else {
        Result.failure(ActivityNotFoundException())
    }
}

/**
 * Looks up the MIME type for the extension that getFileExtension returns, for example "pdf" gives
 * "application/pdf". It returns null when MimeTypeMap has no mapping.
 */
private fun String.getMimeType(): String? {
    val extension = getFileExtension()
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

/**
 * The Downloads list opens only after a successful save, and whether it opens does not change the
 * returned Result. A save failure is logged with its message and returned.
 */
fun Context.copyToDownloadsAndOpen(file: File, fileName: String): Result<Unit> {
    val result = saveToDownloads(file, fileName, fileName.getMimeType())

    if (result.isSuccess) {
        safeStartActivity(
            intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
            warningLogTag = "copyToDownloadsAndOpen",
            showFailMessage = true,
        )
    }
    result.exceptionOrNull()
        ?.let { Logger.warning("Failed to copy file to downloads folder: ${it.message}", LogCategory.General) }
    return result
}

private fun Context.saveToDownloads(
    source: File,
    fileName: String,
    mimeType: String?,
): Result<Unit> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveToDownloadsMediaStore(
            source = source,
            fileName = fileName,
            mimeType = mimeType,
        )
    } else {
        saveToDownloadsLegacy(
            source = source,
            fileName = fileName,
            mimeType = mimeType,
        )
    }
}

/**
 * IS_PENDING is set to 1 while the bytes are written, hiding the entry from other apps, and reset
 * to 0 afterwards. Any thrown step becomes a failed Result through runCatching.
 */
private fun Context.saveToDownloadsMediaStore(
    source: File,
    fileName: String,
    mimeType: String?,
): Result<Unit> {
    return kotlin.runCatching {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI

        val uri =
            contentResolver.insert(collection, contentValues)
                ?: throw IllegalStateException("Failed to insert into MediaStore")

        // The use block returns the copied byte count, which is never null. The throw therefore
        // fires only when openOutputStream returns null.
        contentResolver.openOutputStream(uri)?.buffered()?.use { output ->
            source.inputStream().buffered().use { input ->
                input.copyTo(output)
            }
        } ?: throw IllegalStateException("Failed to open output stream")

        // Clearing first makes the update change only IS_PENDING and not rewrite the name and
        // type.
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentResolver.update(uri, contentValues, null, null)
    }
}

/**
 * Copies into the public Downloads folder, creating it if needed and replacing a same-named file.
 * The media scan then registers the file; the scan runs asynchronously and does not affect the
 * returned Result.
 */
private fun Context.saveToDownloadsLegacy(
    source: File,
    fileName: String,
    mimeType: String?,
): Result<Unit> {
    return kotlin.runCatching {
        // Get the public Downloads folder
        val downloadsDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs()
        }

        val destinationFile = File(downloadsDir, fileName)
        source.copyTo(destinationFile, overwrite = true)

        MediaScannerConnection.scanFile(
            this,
            arrayOf(destinationFile.absolutePath),
            arrayOf(mimeType),
        ) { path, uri ->
            Logger.debug("File scanned: $path, URI: $uri", LogCategory.General)
        }
    }
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
 */
fun Context.startPhoneCall(phoneNumber: String) {
    val uri = Uri.fromParts("tel", phoneNumber, null)
    val intent = Intent(Intent.ACTION_DIAL, uri)
    safeStartActivity(intent, "startPhoneCall")
}

/**
 * runCatching turns any failure, including a failed cast of the clipboard service, into a failed
 * Result. That Result is logged without the exception and returned.
 */
fun Context.pasteIntoClipboard(label: String? = null, text: String): Result<Unit> {
    val result = kotlin.runCatching {
        (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).let { clipBoardManager ->
            ClipData.newPlainText(label, text).let {
                clipBoardManager.setPrimaryClip(it)
            }
        }
    }

    if (result.exceptionOrNull() != null) {
        Logger.warning(
            "ContextExtensions#pasteIntoClipboard: Failed to paste into clipboard",
            category = LogCategory.General,
        )
    }

    return result
}

/**
 * EXTRA_EMAIL expects an array of addresses. Wrapping the intent in a chooser lets the user pick
 * any app that accepts text/plain sends.
 */
fun Context.sendEmail(emailAddress: String, subject: String? = null, body: String? = null) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        body?.let { putExtra(Intent.EXTRA_TEXT, it) }
        type = "text/plain"
    }

    val sendEmail = Intent.createChooser(intent, getString(R.string.send_email))
    safeStartActivity(sendEmail, "sendMail")
}

/**
 * Overwrites the same cache file on every call and shares it under the "$packageName.provider"
 * authority, not the ".fileprovider" one used by openActionView. getUriForFile throws
 * IllegalArgumentException when no provider path covers the file, which gives a toast and null;
 * errors from writeText are not caught.
 */
fun Context.writeIntoFile(logs: String): Uri? {
    val cacheDir = this.cacheDir
    val cacheFile = File(cacheDir, "pcty-log.txt")
    cacheFile.writeText(logs)
    return try {
        FileProvider.getUriForFile(this, "$packageName.provider", cacheFile)
    } catch (e: IllegalArgumentException) {
        showToastMessage(this.getString(R.string.unable_to_open_file))
        null
    }
}

/**
 * The read grant lets the receiving app open a content URI it could not otherwise read.
 */
fun Context.shareFileUri(uri: Uri, mimeType: String, shareDialogTitle: String) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = mimeType
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val chooser = Intent.createChooser(sendIntent, shareDialogTitle)
    safeStartActivity(intent = chooser, warningLogTag = "shareFileUri")
}

fun Context.openShareSheet(
    file: File,
    mimeType: String,
    title: String,
) {
    val intent =
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, createFileUri(file))
            type = mimeType
        }
    safeStartActivity(Intent.createChooser(intent, title), "openShareSheet")
}

/**
 * Inserts an empty row into the external Files collection and returns its URI, or null when the
 * MIME type has no extension or the insert fails. For example, "image/png" gives the name
 * fileNameFormat + ".png". Below Q the row also gets an explicit path at the external storage
 * root.
 */
fun Context.createNewPublicFile(mimeType: String): Uri? {
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        ?: return null

    val fileName = fileNameFormat + "." + extension

    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            put(
                MediaStore.MediaColumns.DATA,
                Environment.getExternalStorageDirectory().path + "/" + fileName
            )
        }
    }
    val resolver = this.applicationContext.contentResolver
    val collection = MediaStore.Files.getContentUri("external")
    return resolver.insert(collection, values)
}

/**
 * The per-app language screen exists only from API 33, so on older versions this returns without
 * doing anything.
 */
fun Context.openAppLocaleSettings() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

    val intent = Intent().apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        action = "android.settings.APP_LOCALE_SETTINGS"
        data = Uri.fromParts("package", packageName, null)
    }
    safeStartActivity(intent, "openAppLocaleSettings")
}

/**
 * Builds the same intent as openAppLocaleSettings and only checks that something resolves it,
 * without launching.
 */
fun Context.isAppLocaleSettingEnabled(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false

    val intent = Intent().apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        action = "android.settings.APP_LOCALE_SETTINGS"
        data = Uri.fromParts("package", packageName, null)
    }
    val pm = this.packageManager
    return intent.resolveActivity(pm) != null
}

/**
 * Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
 * caller. With showFailMessage false, the failure is still logged but no toast appears.
 */
fun Context.safeStartActivity(
    intent: Intent,
    warningLogTag: String,
    extraLog: String = "",
    failMessage: String? = null,
    showFailMessage: Boolean = true,
): Boolean {
    val warningLog = "ContextExtensions#$warningLogTag: No Activity found to handle intent: ${intent.action} $extraLog"
    return try {
        this.startActivity(intent)
        true
    } catch (activityNotFound: ActivityNotFoundException) {
        Logger.warning("$warningLog. ${activityNotFound.message}", category = LogCategory.General)
        if (showFailMessage) {
            showToastMessage(failMessage)
        }
        false
    }
}

/**
 * A null message falls back to the generic no_app_found_general string.
 */
private fun Context.showToastMessage(message: String? = null) {
    val finalMessage = message ?: getString(R.string.no_app_found_general)
    Toast.makeText(this, finalMessage, Toast.LENGTH_SHORT).show()
}
