package com.dalvoza.androidsdk.ui.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import java.io.File

/**
 * Helpers of the SDK's screens: reading the signing page's JSON answers and sizing dialogs.
 */
object UIUtils {

    private const val TAG = "UIUtils"

    /**
     * Reads a signing page answer into [clazz]. The web view hands back JSON either as it is or as
     * a JSON string holding it; both are read. Null, "null" or unreadable text gives null.
     */
    @JvmStatic
    fun <T> parseJsonResponse(json: String?, clazz: Class<T>): T? = parseJsonResponse(Gson(), json, clazz)

    /**
     * As [parseJsonResponse], read with the given [gson].
     */
    @JvmStatic
    fun <T> parseJsonResponse(gson: Gson, json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty() || json == "null") return null
        return try {
            val element = JsonParser.parseString(json)
            val target = if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                JsonParser.parseString(element.asString)
            } else {
                element
            }
            gson.fromJson(target, clazz)
        } catch (e: JsonSyntaxException) {
            DSMLog.e(TAG, "Unreadable signing response: ${e.message}")
            null
        } catch (e: IllegalStateException) {
            DSMLog.e(TAG, "Unreadable signing response: ${e.message}")
            null
        }
    }

    /**
     * A new empty file in the app's cache folder, which the SDK's file provider shares.
     */
    @JvmStatic
    fun createTempFile(context: Context, prefix: String, suffix: String): File =
        File.createTempFile(prefix, suffix, context.cacheDir)

    /**
     * The SDK's file provider authority, e.g. com.example.app.docusign.fileprovider.
     */
    @JvmStatic
    fun getFileProviderAuthority(context: Context): String =
        DSMUtils.getPackageName(context) + ".docusign.fileprovider"

    /**
     * Makes the dialog as large as the screen allows, at most [maxWidth] by [maxHeight] pixels.
     */
    @JvmStatic
    fun setDialogDimensions(activity: Activity, dialog: Dialog, maxWidth: Int, maxHeight: Int) {
        val metrics = activity.resources.displayMetrics
        val width = minOf(metrics.widthPixels, maxWidth)
        val height = minOf(metrics.heightPixels, maxHeight)
        dialog.window?.setLayout(width, height)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
