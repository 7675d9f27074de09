/*
 * Result of a file upload: a success holding the file GUID, or one of the failure cases below.
 */
package com.brivivio.zalratra.coredata.model

sealed interface FileUploadResult {
    data class Success(val fileGuid: String) : FileUploadResult

    /**
     * Failure is sealed as well, so callers can handle every failure in one branch or match each
     * case.
     */
    sealed interface Failure : FileUploadResult {
        data class Generic(val message: String?) : Failure
        data object InvalidFileExtension : Failure
        data object InvalidFileName : Failure
        data object FileSizeExceededError : Failure
    }
}
