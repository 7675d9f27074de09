/*
 * Chooses which time-card portal page to route to, based on whether two claims are available.
 */
package com.brivivio.zalratra.menuimpl.domain.usecase

import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase

internal class GetTimeCardPortalRouteUseCase(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) {
    suspend fun invoke(): PortalPath {
        // Both availability checks run one after the other before choosing, even when the first
        // check alone would decide the route.
        val isTimeCardAvailable = isMenuItemAvailableUseCase.invoke(Claim.TimeCard)
        val canSeeTimeCardsMissingPunch = isMenuItemAvailableUseCase.invoke(
            Claim.TimeCardMissedPunchCards
        )
        // The first match wins, so TimeCard access routes to corrections even when missed-punch
        // access is also granted. With neither claim, the route falls back to unapproved cards.
        return when {
            isTimeCardAvailable -> PortalPath.TimeCardsCorrections
            canSeeTimeCardsMissingPunch -> PortalPath.TimeCardsMissingPunches
            else -> PortalPath.TimeCardsUnApproved
        }
    }
}
