/*
 * Picks the time-card portal screen based on which menu items are available.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.repository.MenuRepository

class GetTimeCardPortalRouteUseCase(private val menuRepository: MenuRepository) {

    suspend operator fun invoke(): PortalPath {
        val hasTimeCard = menuRepository.isMenuItemAvailable(ClaimData.TimeCard)
        val hasMissedPunchCards = menuRepository.isMenuItemAvailable(ClaimData.TimeCardMissedPunchCards)

        // Both availability checks run before choosing. TimeCard takes priority over missed punch
        // cards, and when neither is available TimeCardsUnApproved is the fallback.
        return if (hasTimeCard) PortalPath.TimeCardsCorrections
        else if (hasMissedPunchCards) PortalPath.TimeCardsMissingPunches
        else PortalPath.TimeCardsUnApproved
    }
}
