/*
 * Chooses which time-card portal page to open from the user's menu claims: corrections if TimeCard
 * is available, else missing punches if that claim is, else the unapproved list.
 */
package com.brivivio.zalratra.usecases

import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase

class GetTimeCardPortalRouteUseCase(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase
) {
    suspend operator fun invoke(): PortalPath {
        // Both claims are checked in turn, even when the first already decides the result.
        val hasCorrect = isMenuItemAvailableUseCase(Claim.TimeCard)
        val hasMissingPunch = isMenuItemAvailableUseCase(Claim.TimeCardMissedPunchCards)

        return when {
            hasCorrect -> PortalPath.TimeCardsCorrections
            hasMissingPunch -> PortalPath.TimeCardsMissingPunches
            else -> PortalPath.TimeCardsUnApproved
        }
    }
}
