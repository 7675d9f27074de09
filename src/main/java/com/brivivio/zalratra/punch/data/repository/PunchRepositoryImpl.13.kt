package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punch.data.remote.PunchApi
import kotlinx.datetime.Instant

/**
 * Serves punch data from PunchApi and keeps punch settings in the local storage keyed by
 * PunchSettingsStorageKeys.
 */
class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
) : PunchRepository {

    /**
     * Always returns a string, never a failure: the server text when the call succeeds, otherwise
     * a shortened form of the input.
     */
    override suspend fun getCostCenterLevelDisplayString(selectedLaborLevelInfo: String): String {
        // getOrThrow runs inside mapCatching, so a rejected response becomes a failure that is
        // logged and then recovered below instead of being thrown. Every "---" in the server text
        // is shown as an em dash.
        return apiCall { punchApi.getCostCenterLevelDisplayString(selectedLaborLevelInfo) }
            .mapCatching { response ->
                response.getOrThrow().displayString.replace("---", "\u2014")
            }
            .also { result ->
                result
                    .onSuccess { displayString ->
                        Logger.debug(
                            message = "PunchRepositoryImpl#getCostCenterLevelDisplayString: $selectedLaborLevelInfo => $displayString",
                            category = LogCategory.Punch,
                        )
                    }
                    .onFailure { error ->
                        Logger.info(
                            message = "PunchRepositoryImpl#getCostCenterLevelDisplayString: $error",
                            category = LogCategory.Punch,
                        )
                    }
            }
            // On failure, fall back to the first non-blank levels of the raw info
            .recoverCatching {
                // Keeps at most the first three non-blank levels, so "A//B/C/D" becomes "A/B/C".
                // An input with no non-blank level becomes "".
                val fallbackLength = 3
                selectedLaborLevelInfo
                    .split("/")
                    .filterNot(String::isBlank)
                    .take(fallbackLength)
                    .joinToString("/")
            }
            .getOrDefault(selectedLaborLevelInfo)
    }

    override suspend fun loadMorePunchActivities(pageNumber: Int): Result<Unit> {
        return fetchPunchActivities(FetchPunchActivityMode.LoadMore(pageNumber = pageNumber))
    }

    override suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean) {
        punchSettingsStorage.store(
            key = PunchSettingsStorageKeyFor.HasPermissionBeenRequested,
            value = hasBeenSkipped,
        )
    }

    override suspend fun getLocationPermissionRequested(): Boolean? {
        return punchSettingsStorage.value(PunchSettingsStorageKeyFor.HasPermissionBeenRequested)
    }

    override suspend fun setLastOfflinePunchSync(syncTime: Instant) {
        punchSettingsStorage.store(
            key = PunchSettingsStorageKeyFor.LastOfflinePunchSync,
            value = syncTime,
        )
    }

    override suspend fun isPunchMapHidden(): Boolean? {
        return punchSettingsStorage.value(PunchSettingsStorageKeyFor.IsPunchMapHidden)
    }

}
