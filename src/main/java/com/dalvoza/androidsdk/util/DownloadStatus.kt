/*
 * Names each download state, including several distinct error outcomes.
 */
package com.dalvoza.androidsdk.util

enum class DownloadStatus {
    DEFAULT,
    DOWNLOADING,
    DOWNLOADED,
    ADDED_TO_QUEUE,
    FAILED,
    INTERRUPTED,
    ERROR,
    PREVIEW_ONLY,
    LOW_STORAGE_ERROR,
    UNSUPPORTED_TABS_ERROR,
    DELETED_ON_SERVER_ERROR,
    FREE_FORM_ERROR,
    MOBILE_BLOCKED_ERROR,
    UNSUPPORTED_RECIPIENTS_ERROR,
    PERMISSIONS_ERROR;

    companion object {
        /**
         * Built once from values(), which returns a new array on each call.
         */
        val values: Array<DownloadStatus> = DownloadStatus.values()
    }
}
