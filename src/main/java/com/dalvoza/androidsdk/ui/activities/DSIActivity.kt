/*
 * Base activity for the SDK screens. It blocks screen capture unless a preference allows it, and
 * it offers camera and location permission requests. Each request stores one listener per kind.
 * The result always comes through onRequestPermissionsResult, either from the system dialog or
 * from a direct call when no dialog is needed. That method maps the request code to the matching
 * listener.
 */
package com.dalvoza.androidsdk.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils

@Suppress("UnusedPrivateMember")
abstract class DSIActivity : AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Holds one listener per permission kind; a new request replaces the previous listener.
     */
    private var cameraAccessListener: ICameraAccess? = null

    private var locationAccessListener: ILocationAccess? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and display on non-secure screens for every subclass that
        // calls this onCreate.
        if (!DSISharedPreferences(this).allowScreenCapture) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    fun requestLocationAccess(listener: ILocationAccess) {
        locationAccessListener = listener
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_ACCESS_FINE_LOCATION)
    }

    fun requestCameraAccess(listener: ICameraAccess) {
        cameraAccessListener = listener
        // Check if any camera is available and only then request permission to access.
        if (isCameraAvailable()) {
            requestPermission(Manifest.permission.CAMERA, PERMISSION_ACCESS_CAMERA)
        } else {
            // With no camera, the listener is told access was denied without a system request.
            onRequestPermissionsResult(
                PERMISSION_ACCESS_CAMERA,
                arrayOf(Manifest.permission.CAMERA),
                intArrayOf(PackageManager.PERMISSION_DENIED)
            )
        }
    }

    private fun requestPermission(permission: String, requestCode: Int) {
        try {
            val selfPermission = ContextCompat.checkSelfPermission(applicationContext, permission)
            if (selfPermission != PackageManager.PERMISSION_GRANTED) {
                // The system dialog answers later through onRequestPermissionsResult with the same
                // request code.
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                // When access is already granted, the result is delivered at once with no dialog.
                onRequestPermissionsResult(
                    requestCode,
                    arrayOf(permission),
                    intArrayOf(selfPermission)
                )
            }
        } catch (e: Exception) {
            // If an exception is thrown here, it is only logged and the listener gets no callback.
            DSMLog.e(
                TAG,
                "Exception in requesting permission for $permission",
                e
            )
        }
    }

    private fun isPermissionGranted(grantResults: IntArray): Boolean {
        // Only the first result is read, since each request asks for one permission; an empty
        // array counts as denied.
        return grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Maps any outcome to granted or denied; an exception is logged and counts as denied.
     */
    private fun checkSelfPermissions(permission: String): Int {
        return try {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                PackageManager.PERMISSION_GRANTED
            } else {
                PackageManager.PERMISSION_DENIED
            }
        } catch (e: Exception) {
            DSMLog.e(
                TAG,
                "Exception in check self permission for $permission",
                e
            )
            PackageManager.PERMISSION_DENIED
        }
    }

    fun isLocationPermissionAlreadyGranted(): Boolean {
        return checkSelfPermissions(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun isCameraPermissionAlreadyGranted(): Boolean {
        return checkSelfPermissions(Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Requests with codes 1 and 2 reach the location and camera listeners; a listener that was
        // never set is skipped.
        when (requestCode) {
            PERMISSION_ACCESS_FINE_LOCATION -> {
                locationAccessListener?.onLocationAccessGranted(isPermissionGranted(grantResults))
            }

            PERMISSION_ACCESS_CAMERA -> {
                cameraAccessListener?.onCameraAccessGranted(isPermissionGranted(grantResults))
            }

            else -> {
                // Other request codes are ignored
            }
        }
    }

    /**
     * A device counts as having a camera if it reports either a back or a front camera.
     */
    private fun isCameraAvailable() =
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

    fun getFileProviderAuthority(): String {
        // The authority is the package name plus a fixed suffix, so it must match the FileProvider
        // authority declared for the app.
        return DSMUtils.getPackageName(this) + ".docusign.fileprovider"
    }

    interface ILocationAccess {
        fun onLocationAccessGranted(isGranted: Boolean)
    }

    interface ICameraAccess {
        fun onCameraAccessGranted(isGranted: Boolean)
    }

    companion object {
        private const val TAG = "DSIActivity"
        /**
         * These codes tie each request to its listener in onRequestPermissionsResult.
         */
        private const val PERMISSION_ACCESS_FINE_LOCATION = 1
        private const val PERMISSION_ACCESS_CAMERA = 2
    }
}
