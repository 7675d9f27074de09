package com.dalvoza.androidsdk.listeners

import android.graphics.Bitmap
import com.dalvoza.androidsdk.dsmodels.DSSignatureType

/**
 * Told when a signature or initials have been drawn, or drawing was cancelled.
 */
interface DSDrawListener {

    fun onFinishedDrawing(image: Bitmap?, typeDS: DSSignatureType)

    fun onDrawCanceled()

    fun onError(error: String?)
}
