/*
 * Models a file upload form field as one of four states (empty, loading, failed or uploaded), each
 * carrying the shared State from FormFieldMetadata. Derived properties read the error and guid
 * across variants so callers need not branch on the type.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri

/**
 * UI state for file upload form fields
 */
sealed interface UserUploadFormFieldUiState: FormFieldMetadata {

    data class Empty(
        override val state: State = State.Enabled,
    ) : UserUploadFormFieldUiState

    sealed interface FileSource {
        data class Local(val uri: Uri) : FileSource
        data class Remote(val url: String) : FileSource

        /**
         * Returns the Uri for Local or the url string for Remote, so its type is their common
         * supertype and callers must check which.
         */
        val source
            get() = when (this) {
                is Local -> uri
                is Remote -> url
            }
    }

    /**
     * Only a Local source, or null, is accepted here.
     */
    data class Loading(
        val fileName: String,
        val fileSource: FileSource.Local?,
        override val state: State = State.Enabled,
    ) : UserUploadFormFieldUiState

    data class Error(
        val error: FormFieldError,
        override val state: State = State.Enabled
    ) : UserUploadFormFieldUiState

    /**
     * An uploaded file can still carry an error, which fieldError reports just as it does for
     * Error.
     */
    data class Uploaded(
        val fileName: String,
        val fileGuid: String,
        val isLoading: Boolean,
        val fileSource: FileSource?,
        val error: FormFieldError?,
        override val state: State = State.Enabled,
    ) : UserUploadFormFieldUiState

    val hasError
        get() = fieldError != null

    /**
     * Empty and Loading yield null; Uploaded with a null error also yields null, so hasError is
     * false.
     */
    val fieldError
        get() = (this as? Error)?.error ?: (this as? Uploaded)?.error

    /**
     * Returns the uploaded file guid value, or null if not uploaded
     */
    val fileGuidValue
        get() = (this as? Uploaded)?.fileGuid
}
