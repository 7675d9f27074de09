package com.brivivio.zalratra.onboardingpresentation.uimodels

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface FileSource : Parcelable {

    // A file is either a local document Uri or a remote url.
    // Returns the Uri for local documents, null for urls.
    val documentUri: Uri?
        get() = (this as? DocumentUri)?.value

    sealed interface DocumentUri: FileSource {
        val value: Uri

        @Parcelize
        data class Image(override val value: Uri): DocumentUri

        @Parcelize
        data class Pdf(override val value: Uri): DocumentUri
    }

    @Parcelize
    data class DocumentUrl(val url: String) : FileSource
}
