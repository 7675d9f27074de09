/*
 * Holds Android permission names and helpers that check them. Both location names sit in one list,
 * so callers can check them together through the list overload, which asks the single-permission
 * overload about each entry.
 */
package com.brivivio.zalratra.corepresentation.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.google.accompanist.permissions.PermissionStatus

object PermissionsUtils {

    const val writeExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION
    const val fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION

    const val recordAudioPermission = Manifest.permission.RECORD_AUDIO
    const val cameraPermission = Manifest.permission.CAMERA

    val locationPermissions = listOf(coarseLocationPermission, fineLocationPermission)

    const val notificationPermission = Manifest.permission.POST_NOTIFICATIONS

    /**
     * True only for a denied status that needs no rationale; a granted status gives false.
     */
    fun PermissionStatus.isDeniedWithoutNeedToShowRationale(): Boolean {
        return this is PermissionStatus.Denied && !this.shouldShowRationale
    }

    fun isPermissionGranted(context: Context, permissions: List<String>): Boolean {
        // Counts the granted entries and compares that count with the list size, so every entry
        // must be granted; an empty list gives true.
        return permissions
            .filter { permission -> isPermissionGranted(context, permission) }
            .size == permissions.size
    }

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
