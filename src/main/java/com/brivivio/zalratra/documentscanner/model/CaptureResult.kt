/*
 * Models a scan's three outcomes: cancellation, captured Uris, or an error message, each
 * Parcelable through Parcelize so it fits in a Bundle.
 */
package com.brivivio.zalratra.documentscanner.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CaptureResult : Parcelable {
    @Parcelize
    data object Cancel : CaptureResult

    @Parcelize
    data class Success(
        val uris: List<Uri>
    ) : CaptureResult

    @Parcelize
    data class Failure(
        val errorMessage: String
    ) : CaptureResult
}
