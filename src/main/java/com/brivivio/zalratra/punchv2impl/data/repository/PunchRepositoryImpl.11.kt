package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Settings are kept as JSON strings in storageHub, addressed by each key's scope, name and
 * storageType.
 */
internal class PunchRepositoryImpl(
    private val punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
    private val badgeCountRepository: BadgeCountRepository,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : PunchRepository {

    /**
     * The flag is written under HasPermissionBeenRequested and read back by
     * getLocationPermissionRequested.
     */
    override suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean) {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.HasPermissionBeenRequested
            storageHub.store(
                key.scope,
                key.name,
                // Encoding runs on the storage's dispatcher
                withContext(defaultDispatcher) {
                    Json.encodeToString(hasBeenSkipped)
                },
                key.storageType,
            )
        }
    }

    override suspend fun getLocationPermissionRequested(): Boolean? {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.HasPermissionBeenRequested
            // A missing or blank stored value yields null rather than a decode error; any other
            // text that is not a JSON boolean makes decodeFromString throw.
            return storageHub.value(
                key.scope,
                key.name,
                key.storageType,
            )
                ?.takeIf { it.isNotBlank() }
                ?.let { encoded ->
                    withContext(defaultDispatcher) {
                        Json.decodeFromString<Boolean>(encoded)
                    }
                }
        }
    }

    /**
     * Null means the flag was never stored or is blank, so callers choose their own default.
     */
    override suspend fun isPunchMapHidden(): Boolean? {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.IsPunchMapHidden
            return storageHub.value(
                key.scope,
                key.name,
                key.storageType,
            )
                ?.takeIf { it.isNotBlank() }
                ?.let { encoded ->
                    withContext(defaultDispatcher) {
                        Json.decodeFromString<Boolean>(encoded)
                    }
                }
        }
    }

    override suspend fun setPunchMapHidden(isHidden: Boolean) {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.IsPunchMapHidden
            storageHub.store(
                key.scope,
                key.name,
                withContext(defaultDispatcher) {
                    Json.encodeToString(isHidden)
                },
                key.storageType,
            )
        }
    }

    /**
     * When the Punch menu item is unavailable, no fetch is made and success is returned, so
     * callers cannot tell a skipped refresh from a completed one.
     */
    override suspend fun refreshMissedPunchCount(useCache: Boolean): Result<Unit> =
        if (isMenuItemAvailableUseCase(Claim.Punch)) {
            val claimCodes = Claim.Punch.claimCodes
            badgeCountRepository.fetchBadgeCount(claimCodes = claimCodes, useCache = useCache)
        } else {
            Result.success(Unit)
        }
}
