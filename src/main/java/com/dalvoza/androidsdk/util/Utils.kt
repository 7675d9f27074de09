package com.dalvoza.androidsdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import com.dalvoza.androidsdk.DSEnvironment
import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DocuSignNotInitializedException
import java.io.File
import java.io.IOException

@Generated
object Utils{

    private var TAG = Utils::class.java.simpleName

    /**
     *  This function takes URL string as input and compares it with
     *  preset site constant in [DSEnvironment.Site] and returns the matching constant.
     *
     */
    fun getSite(host: String): String? {
        val filteredSites: List<String> = DSEnvironment.Site.values().filter {
            it.site == if (host[host.length-1] == '/') host else "$host/"
        }.map {it.toString()
        }
        if (filteredSites.isNotEmpty())
            return filteredSites.first()
        else
            return null
    }

    /**
     * This function accepts the app context
     * returns true if any enabled Camera apps installed.
     */
    fun hasEnabledCameraAppInstalled(context: Context): Boolean {

        var hasCameraAppInstalled = false
        try {
            val imageCaptureAction: String = MediaStore.ACTION_IMAGE_CAPTURE
            val anyEnabledCameraAppInstalled: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                Intent(imageCaptureAction),
                0
            )
            for (resolveInfo in anyEnabledCameraAppInstalled) {
                val packageName: String = resolveInfo.activityInfo.packageName
                val applicationInfo: ApplicationInfo =
                        context.packageManager.getApplicationInfo(packageName, 0)
                hasCameraAppInstalled = applicationInfo.enabled
                if (hasCameraAppInstalled)
                    break
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            DSMLog.e(TAG, "Camera package name not found")
        } catch (e: Exception) {
            DSMLog.e(TAG, "Unable to determine whether a non-disabled Camera app exists")
        }
        return hasCameraAppInstalled
    }

    /**
     * This function accepts prefix and suffix of file to be created.
     * returns file if successfully created.
     *
     */
    @Throws(IOException::class)
    fun createTempFile(context: Context, prefix: String, suffix: String): File {

        val tempFile = File.createTempFile(prefix,suffix,context.filesDir)
        context.openFileOutput(tempFile.name, Context.MODE_PRIVATE).close()
        val files = DSISharedPreferences(context).getTempFiles()
        val tempList = files.toMutableList()
        tempList.add(tempFile)
        DSISharedPreferences(context).setTempFiles(tempList)
        return tempFile
    }

    /**
     * This function deletes all the temp files that were created
     * in the app and recorded in the shared preferences.
     */
    fun clearTempFiles(context: Context) {

        val files = DSISharedPreferences(context).getTempFiles()

        for (file in files) {
            file.delete()
        }
        DSISharedPreferences(context).setTempFiles(null)
    }

    /**
     * It returns the Access Token of the current auth session prefixed with Bearer
     *
     * @return Access Token String along with Bearer
     */
    @Throws(DSMException::class, DSAuthenticationException::class, DocuSignNotInitializedException::class)
    fun getAccessToken(): String {
        return "Bearer " + DocuSign.getInstance().getAuthenticationDelegate().getAuthSession().accessToken
    }
}
