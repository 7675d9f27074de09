/*
 * Names the sync states, with a companion array caching all constants.
 */
package com.dalvoza.androidsdk.util

enum class SyncStatus {
    DEFAULT,
    PENDING,
    COMPLETED,
    FAILED,
    IN_PROGRESS;

    companion object {
        val values: Array<SyncStatus> = SyncStatus.values()
    }
}
