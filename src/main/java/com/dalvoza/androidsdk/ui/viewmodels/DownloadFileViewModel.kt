/*
 * Downloads a signing document through the system DownloadManager and publishes a Uri for the
 * finished file through a LiveData wrapper. checkPermissionsAndDownloadFile records the request
 * and takes a file name from the url's "ti=" parameter. Below API 33 it goes through the storage
 * permission check before downloadFile enqueues the request, and onRequestPermissionsResult
 * resumes that path after a grant. The host must register downloadReceiver for completion
 * broadcasts; it passes the download id to launchPDFPreview, which reads the download row and
 * turns it into a Uri or an error. downloadUrl, mimeType and downloadFileName are shared between
 * the request step and the completion step, so the completion step follows whatever the latest
 * request set.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.webkit.CookieManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData

import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.exceptions.DSSigningException

import java.io.File
import java.util.UUID

internal class DownloadFileViewModel : BaseViewModel<Uri, DSSigningException>() {

    /**
     * Kept so the permission callback and the completion receiver can act on the last request.
     */
    private var downloadUrl: DownloadUrl? = null
    /**
     * PDF until downloadFile copies the request's type; getStorageDirectory and launchPDFPreview
     * read it to choose between public Downloads and app-specific storage.
     */
    private var mimeType = "application/pdf"
    /**
     * Set from the url's "ti=" value; downloadFile appends the extension to it.
     */
    private var downloadFileName: String? = null

    data class DownloadUrl(val url: String, val mimeType: String, val userAgent: String)

    companion object {
        /**
         * Passed to requestPermissions and matched again in onRequestPermissionsResult.
         */
        private const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 101
        private val TAG = DownloadFileViewModel::class.java.simpleName
    }

    internal val downloadFileLiveDataWrapper: MutableLiveData<DSMLiveDataWrapper<Uri?, DSSigningException>> by lazy {
        initDownloadFileLiveDataWrapper()
    }
    private fun initDownloadFileLiveDataWrapper(): MutableLiveData<DSMLiveDataWrapper<Uri?, DSSigningException>> {
        return MutableLiveData<DSMLiveDataWrapper<Uri?, DSSigningException>>()
    }

    /**
     * Reacts only to ACTION_DOWNLOAD_COMPLETE; every other action is ignored.
     */
    internal val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                // A missing extra yields id 0. If the query returns no row, an error is posted.
                val downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0
                )
                launchPDFPreview(context, downloadId)
            }
        }
    }

    fun getDownloadReceiver() = downloadReceiver

    /**
     * Works through nested checks in order: the row exists, the status column exists, the status
     * is successful, the local uri column exists, and the local uri is non-empty. Each failed
     * check posts its own DSSigningException.
     */
    private fun launchPDFPreview(context: Context, downloadID: Long) {
        var cursor: Cursor? = null
        try {
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            cursor = manager.query(DownloadManager.Query().setFilterById(downloadID))
            // False means DownloadManager has no row for this id.
            if (cursor.moveToFirst()) {
                val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (statusColumnIndex >= 0) {
                    val status = cursor.getInt(statusColumnIndex)
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        val localUriColumnIndex = cursor.getColumnIndex(
                            DownloadManager.COLUMN_LOCAL_URI
                        )
                        if (localUriColumnIndex >= 0) {
                            val localUri = cursor.getString(localUriColumnIndex)
                            if (!TextUtils.isEmpty(localUri)) {
                                val components = localUri.split("/")
                                if (components.isNotEmpty()) {
                                    // Takes the last path segment and decodes it, so a local uri
                                    // ending in "Document-Contract%201.pdf" gives
                                    // "Document-Contract 1.pdf", which is then resolved against
                                    // the same directory used for the request.
                                    val fileName = Uri.decode(components[components.size - 1]);
                                    val mainFile = File(
                                        getStorageDirectory(context, downloadUrl),
                                        fileName
                                    )
                                    val packageName = context.packageName
                                    // Zip urls and HTML types were saved to public Downloads and
                                    // are returned as a file Uri. Everything else lives in
                                    // app-specific storage and is exposed through FileProvider
                                    // with an authority built from the package name. getUriForFile
                                    // throws if the file is outside that provider's configured
                                    // paths, and the catch below turns that into an error.
                                    val uri = if (downloadUrl?.url?.contains(
                                            "download/zip",
                                            true
                                        ) == true || mimeType.contains("html", true)) {
                                        Uri.fromFile(mainFile)
                                    } else {
                                        FileProvider.getUriForFile(
                                            context,
                                            "$packageName.docusign.fileprovider",
                                            mainFile
                                        )
                                    }

                                    uri?.let { setLiveDataWrapperSuccessValue(it) }
                                } else {
                                    setLiveDataWrapperException(
                                        DSSigningException(
                                            "Download local uri components are empty"
                                        )
                                    )
                                }
                            } else {
                                setLiveDataWrapperException(
                                    DSSigningException("Download local uri is empty")
                                )
                            }
                        } else {
                            setLiveDataWrapperException(
                                DSSigningException(
                                    "Download column local uri index not found: " +
                                            localUriColumnIndex
                                )
                            )
                        }
                    } else {
                        // For any status other than successful, reports both the numeric status
                        // and the COLUMN_REASON code.
                        val reasonColumnIndex = cursor.getColumnIndex(
                            DownloadManager.COLUMN_REASON
                        )
                        if (reasonColumnIndex >= 0) {
                            val reason = cursor.getInt(reasonColumnIndex)
                            setLiveDataWrapperException(
                                DSSigningException(
                                    "Download not correct, status [" +
                                            status + "] reason [" + reason + "]"
                                )
                            )
                        } else {
                            setLiveDataWrapperException(
                                DSSigningException(
                                    "Download column reason index not found: " +
                                            reasonColumnIndex
                                )
                            )
                        }
                    }
                } else {
                    setLiveDataWrapperException(
                        DSSigningException(
                            "Download column status index not found: " +
                                    statusColumnIndex
                        )
                    )
                }
            } else {
                setLiveDataWrapperException(
                    DSSigningException("Download not found: $downloadID")
                )
            }
        } catch (ex: Exception) {
            // An exception with a null message posts nothing, so observers stay in the loading
            // state.
            ex.message?.let {
                setLiveDataWrapperException(
                    DSSigningException(
                        it
                    )
                )
            }
        } finally {
            // Runs on every path, including after exceptions, so the query cursor is always
            // released.
            cursor?.close()
        }
    }

    private fun downloadFile(context: Context, downloadUrl: DownloadUrl) {
        // Posted before any system call so observers show progress; a failure in the try below
        // replaces it with an error.
        setLiveDataWrapperLoading()

        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadRequest = DownloadManager.Request(Uri.parse(downloadUrl.url))
            mimeType = downloadUrl.mimeType
            downloadRequest.setMimeType(mimeType)
            // Checks zip first, then html: "application/zip" gives ".zip", "text/html" gives
            // ".html", and any other type, PDF included, gives ".pdf".
            val fileExtension = if (mimeType.contains("zip")) {
                ".zip"
            } else if (mimeType.contains("html")) {
                ".html"
            } else {
                ".pdf"
            }
            downloadFileName += fileExtension
            val fileName = downloadFileName ?: UUID.randomUUID().toString()
            // Uses the same "Document-" prefix and directory as the request destination below, so
            // this removes a leftover file from an earlier download of the same name.
            val dataFile = File(getStorageDirectory(context, downloadUrl), "Document-$fileName")
            if (dataFile.exists()) {
                dataFile.delete()
            }
            // Sends the web view's cookies for this url and the caller's user agent, so the server
            // sees the same session headers as the page.
            downloadRequest.addRequestHeader("cookie", CookieManager.getInstance().getCookie(downloadUrl.url))
            downloadRequest.addRequestHeader("User-Agent", downloadUrl.userAgent)
            downloadRequest.allowScanningByMediaScanner()
            downloadRequest.setVisibleInDownloadsUi(true)
            downloadRequest.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            // The same zip or html test appears in getStorageDirectory and launchPDFPreview; all
            // three must agree, or the completion step resolves the file in the wrong folder.
            if (downloadUrl.url.contains("download/zip", true) || mimeType.contains("html", true)) {
                downloadRequest.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "Document-$fileName"
                )
            } else {
                downloadRequest.setDestinationInExternalFilesDir(
                    context,
                    Environment.DIRECTORY_DOWNLOADS,
                    "Document-$fileName"
                )
            }
            // Only enqueues the request; the outcome arrives later through downloadReceiver.
            downloadManager.enqueue(downloadRequest)
        } catch (e: Exception) {
            setLiveDataWrapperException(
                DSSigningException(e.message)
            )
        }
    }

    /**
     * Starts a download only when the url contains "ti="; any other url does nothing and posts no
     * state. For example, "...?ti=Contract&x=1" gives "Contract", and the substringAfterLast calls
     * strip path separators, so "a/b\c" becomes "c".
     */
    fun checkPermissionsAndDownloadFile(activity: Activity, downloadUrl: DownloadUrl) {
        this.downloadUrl = downloadUrl
        if (downloadUrl.url.contains("ti=")) {
            val urlComponents = downloadUrl.url.split("ti=")
            if (urlComponents.isNotEmpty()) {
                downloadFileName = urlComponents[urlComponents.size - 1]
                val fileNameComponents = downloadFileName!!.split("&")
                if (fileNameComponents.isNotEmpty()) {
                    downloadFileName = fileNameComponents[0]
                }
                downloadFileName = downloadFileName?.substringAfterLast('/')?.substringAfterLast('\\')
            }

            // On API 33 and above the download starts without the storage permission check; below
            // that, askPermissions decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadFile(activity.applicationContext, downloadUrl)
            } else {
                askPermissions(activity)
            }
        }
    }

    /**
     * Uses a case-insensitive match on "download/zip" in the url or "html" in the type.
     * getExternalFilesDir can return null when external storage is unavailable, hence the nullable
     * result.
     */
    private fun getStorageDirectory(context: Context, downloadUrl: DownloadUrl?): File? {
        return if (downloadUrl?.url?.contains("download/zip", true) == true || mimeType.contains("html", true)) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        }
    }

    /**
     * When the permission is already held, the download starts at once. Otherwise the grant result
     * goes to the activity, which must forward it to onRequestPermissionsResult for the download
     * to continue.
     */
    private fun askPermissions(activity: Activity) {
        val permission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val grant = ContextCompat.checkSelfPermission(activity.applicationContext, permission)
        if (grant != PackageManager.PERMISSION_GRANTED) {
            val permissionList = arrayOfNulls<String>(1)
            permissionList[0] = permission
            ActivityCompat.requestPermissions(
                activity,
                permissionList,
                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            )
        } else {
            downloadUrl?.let { downloadFile(activity.applicationContext, it) }
        }
    }

    fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes and a denial are ignored, so no loading or error state is posted in
        // those cases.
        when (requestCode) {
            PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (downloadUrl != null) {
                        // Uses the url stored by checkPermissionsAndDownloadFile, because the
                        // permission dialog returns asynchronously without it.
                        downloadFile(context, downloadUrl!!)
                    }
                }
            }
        }
    }

    /**
     * Writes the given wrapper to the download LiveData; the cast narrows the error type parameter
     * from nullable to non-null.
     */
    override fun setLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<Uri?, DSSigningException?>?) {
        downloadFileLiveDataWrapper.value = liveDataWrapper as DSMLiveDataWrapper<Uri?, DSSigningException>?
    }
}
