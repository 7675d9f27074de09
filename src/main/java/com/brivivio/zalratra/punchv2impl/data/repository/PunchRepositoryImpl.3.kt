package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class PunchRepositoryImpl(
    private val punchStorage: Storage<PunchStorageKeys>,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : PunchRepository {

    // Builds a fingerprint from the claim codes of the available punch claims. When it differs
    // from the stored one, the cached punch data is cleared and the new fingerprint is stored.
    // Returns whether any punch claim is available.
    private suspend fun canUsePunchFeature(): Boolean {
        // This is null before the first store, so the first non-empty fingerprint always counts as
        // changed and clears the cache.
        val prevFingerprint = punchStorage.value<String>(PunchStorageKeyFor.StorageFingerprint)
        // The four claims are joined in this fixed order with no separator. An empty join becomes
        // null, meaning no claim is available.
        val currentFingerprint = listOfNotNull(
            Claim.Punch.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.OfflinePunch.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.PunchZero.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.TimeCardMissedPunchCards.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
        ).joinToString(separator = "").ifEmpty { null }
        // With no punch claim available, this returns false and leaves both the cached data and
        // the stored fingerprint untouched. A matching fingerprint returns true without clearing
        // anything.
        if (currentFingerprint == null || currentFingerprint == prevFingerprint) {
            return currentFingerprint != null
        }

        Logger.info(
            "PunchRepositoryImpl#init: fingerprint changed: $prevFingerprint -> $currentFingerprint",
            LogCategory.PunchV2,
        )

        punchStorage.store(PunchStorageKeyFor.MobilePolicy, null)
        punchStorage.store(PunchStorageKeyFor.PunchState, null)
        punchStorage.store(PunchStorageKeyFor.TimeCorrectionSettings, null)

        // Keep at the end so we refetch the data if something fails.
        punchStorage.store(PunchStorageKeyFor.StorageFingerprint, currentFingerprint)
        // This is always true here because the null case returned earlier.
        return currentFingerprint != null
    }
}
