/*
 * Models a scan outcome as one of three Parcelable cases, so it can be put in a Bundle: captured
 * URIs, cancellation, or a failure message.
 */
package com.brivivio.zalratra.documentscanner.api.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CaptureResult : Parcelable {

    @Parcelize
    data class Success(
        val uris: List<Uri>,
    ) : CaptureResult

    @Parcelize
    data object Cancel : CaptureResult

    @Parcelize
    data class Failure(
        val errorMessage: String,
    ) : CaptureResult
}
