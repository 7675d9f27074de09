/*
 * Models a document's upload state: Empty has no file and no guid, Initial holds only a guid, and
 * Loaded adds its FileSource.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface I9DocumentState: Parcelable {

    val fileGuid: String?
        get() = null

    /**
     * Initial counts as uploaded before its source loads.
     */
    fun hasDocumentFileUploaded(): Boolean = this != Empty

    @Parcelize
    data object Empty: I9DocumentState

    @Parcelize
    data class Initial(override val fileGuid: String): I9DocumentState

    @Parcelize
    data class Loaded(override val fileGuid: String, val fileSource: FileSource): I9DocumentState
}
