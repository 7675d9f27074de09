/*
 * Declares in-app update operations. Two flows report update availability and badge visibility.
 * Suspend calls fetch availability, launch the update and mark it as seen.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.flow.Flow

interface InAppUpdatesRepository {
    fun isUpdateAvailable(): Flow<Boolean>
    fun isUpdateBadgeVisible(): Flow<Boolean>

    suspend fun fetchUpdateAvailability()

    /**
     * The caller supplies a registered launcher that starts the IntentSenderRequest.
     */
    suspend fun launchUpdate(
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ): Result<Unit>

    suspend fun markInAppUpdateUpdateSeen()
}
