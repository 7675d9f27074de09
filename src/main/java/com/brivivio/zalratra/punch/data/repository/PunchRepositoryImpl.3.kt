package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys

class PunchRepositoryImpl(
    private val punchStorage: Storage<PunchStorageKeys>,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : PunchRepository {

    // Checks whether the punch feature can be used: reads the stored fingerprint, collects the
    // claim codes of the available punch menu items and, if the fingerprint changed, clears the
    // stored punch data and stores the new fingerprint.
    private suspend fun canUsePunchFeature(): Boolean {
        // Null before any fingerprint is stored, so the first non-null fingerprint always clears.
        val lastKnownCheck: String? = punchStorage.value(PunchStorageKeyFor.StorageFingerprint)

        // The fingerprint is made of the claim codes of every punch-related permission the user has.
        val relevantClaimCodes = listOf(
            if (isMenuItemAvailableUseCase(Claim.Punch)) Claim.Punch.claimCodes else null,
            if (isMenuItemAvailableUseCase(Claim.OfflinePunch)) Claim.OfflinePunch.claimCodes else null,
            if (isMenuItemAvailableUseCase(Claim.PunchZero)) Claim.PunchZero.claimCodes else null,
            if (isMenuItemAvailableUseCase(Claim.TimeCardMissedPunchCards)) Claim.TimeCardMissedPunchCards.claimCodes else null,
        )

        // Codes are joined with no separator; null when none of the four claims is available.
        val currentFingerprint = relevantClaimCodes
            .filterNotNull()
            .joinToString("")
            .takeIf(String::isNotEmpty)

        // A null fingerprint never counts as a change, so losing every punch claim keeps the
        // cached data and the stored fingerprint; getting the same claims back later clears
        // nothing.
        val fingerprintChanged = currentFingerprint != null && currentFingerprint != lastKnownCheck

        if (fingerprintChanged) {
            Logger.warning(
                "PunchRepositoryImpl#init: " +
                    "fingerprint changed: $lastKnownCheck -> $currentFingerprint",
                LogCategory.Punch,
            )

            // Permissions changed: drop the cached punch data before storing the new fingerprint.
            punchStorage.store(PunchStorageKeyFor.MobilePolicy, null)

            punchStorage.store(PunchStorageKeyFor.PunchState, null)

            punchStorage.store(PunchStorageKeyFor.PunchActivities, null)

            punchStorage.store(PunchStorageKeyFor.MissingPunches, null)

            punchStorage.store(PunchStorageKeyFor.TimeCorrectionSettings, null)

            // Stored only after every clear, so if a clear throws, the next call still sees a
            // mismatch and clears again.
            punchStorage.store(PunchStorageKeyFor.StorageFingerprint, currentFingerprint)
        }

        // True whenever any of the four claims is available, changed or not.
        return currentFingerprint != null
    }
}
