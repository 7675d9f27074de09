/*
 * Passes the Uri of a taken photo on to the coordinator's onPhotoTaken handler.
 */
package com.brivivio.zalratra.punch

import android.net.Uri

internal suspend fun NewPunchCoordinator.handleTakenPhoto(uri: Uri) {
    onPhotoTaken(uri)
}
