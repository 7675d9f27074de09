/*
 * Tracks whether a Google Play in-app update is available by storing the available version code
 * and deriving flows from it. fetchUpdateAvailability queries the AppUpdateManager and writes that
 * code, or null when no update is offered or the query fails; isUpdateAvailable and
 * isUpdateBadgeVisible react to the stored value. markInAppUpdateUpdateSeen copies the current
 * code into a second key, which hides the badge until a different code is stored. launchUpdate
 * fetches fresh update info and starts an immediate update flow through the caller's launcher.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.forceupgradedata.storage.InAppUpdateStorageKeyFor
import com.brivivio.zalratra.forceupgradedata.storage.InAppUpdateStorageKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

class InAppUpdatesRepositoryImpl(
    private val appUpdateManager: AppUpdateManager,
    private val inAppUpdateStorage: Storage<InAppUpdateStorageKeys>,
) : InAppUpdatesRepository {

    /**
     * Reads storage only, so it reflects the last fetchUpdateAvailability result rather than a
     * live Play query.
     */
    override fun isUpdateAvailable(): Flow<Boolean> =
        inAppUpdateStorage
            .flow(InAppUpdateStorageKeyFor.InAppUpdateAvailableVersionCode)
            .map { it != null }

    // The badge is shown until the profile has been visited for the currently available version.
    override fun isUpdateBadgeVisible(): Flow<Boolean> =
        combine(
            inAppUpdateStorage
                .flow(InAppUpdateStorageKeyFor.InAppUpdateAvailableVersionCode),
            inAppUpdateStorage
                .flow(InAppUpdateStorageKeyFor.ProfileVisitedForUpdateVersionCode),
        ) { availableVersionCode, visitedVersionCode ->
            availableVersionCode != null && availableVersionCode != visitedVersionCode
        }

    /**
     * Exceptions from the Play query, including from await, are caught here and not rethrown; the
     * stored code is cleared instead, so both flows emit false.
     */
    override suspend fun fetchUpdateAvailability() {
        runCatching { getUpdateInfo() }
            .onSuccess { updateInfo ->
                // Check if an update is available or already in progress.
                val isUpdateAvailable =
                    updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                        updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                // For any other availability state, takeIf yields null, so a code stored by an
                // earlier check is removed.
                val availableVersionCode =
                    updateInfo
                        .availableVersionCode()
                        .takeIf { isUpdateAvailable }
                saveAvailableUpdateVersionCode(availableVersionCode)
            }.exceptionOrNull()
            ?.let {
                // Clear the stored version code on failure
                saveAvailableUpdateVersionCode(null)
                Logger.debug("InAppUpdatesRepositoryImpl#fetchUpdateAvailability, FAILURE :$it", category = LogCategory.General)
            }
    }

    /**
     * Copies whatever is stored now, including null; for example, with 42 stored both keys hold 42
     * and the badge flow emits false.
     */
    override suspend fun markInAppUpdateUpdateSeen() {
        val availableVersionCode = inAppUpdateStorage.value(InAppUpdateStorageKeyFor.InAppUpdateAvailableVersionCode)

        inAppUpdateStorage.store(
            InAppUpdateStorageKeyFor.ProfileVisitedForUpdateVersionCode,
            availableVersionCode,
        )
    }

    /**
     * Single writer for the available-version key, shared by the success and failure paths.
     */
    private suspend fun saveAvailableUpdateVersionCode(versionCode: Int?) {
        inAppUpdateStorage.store(
            InAppUpdateStorageKeyFor.InAppUpdateAvailableVersionCode,
            versionCode,
        )
    }

    /**
     * Queries update info again instead of using the stored code; exceptions from that query or
     * from startUpdateFlowForResult end up in the returned Result.
     */
    override suspend fun launchUpdate(resultLauncher: ActivityResultLauncher<IntentSenderRequest>): Result<Unit> =
        runCatching {
            val callResult =
                appUpdateManager.startUpdateFlowForResult(
                    getUpdateInfo(),
                    // an activity result launcher registered via registerForActivityResult
                    resultLauncher,
                    // Or pass 'AppUpdateType.FLEXIBLE' to newBuilder() for
                    // flexible updates.
                    AppUpdateOptions
                        .newBuilder(AppUpdateType.IMMEDIATE)
                        .build(),
                )
            // A false return becomes an IllegalStateException inside the Result rather than a
            // silent success.
            if (!callResult) {
                error("Unable to launch in app update.")
            }
        }

    /**
     * Suspends until the Play Task completes; a failed task throws here.
     */
    private suspend fun getUpdateInfo() = appUpdateManager.appUpdateInfo.await()
}
