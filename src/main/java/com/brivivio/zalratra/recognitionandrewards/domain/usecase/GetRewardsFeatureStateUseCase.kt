/*
 * Turns four claim checks into one RewardsFeatureState, picking the fullest redemption mode the
 * user's claims allow.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase

class GetRewardsFeatureStateUseCase(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase
) {
    suspend operator fun invoke(): RewardsFeatureState {
        val userClaims = isMenuItemAvailableUseCase(Claim.Rewards)
        val adminClaims = isMenuItemAvailableUseCase(Claim.RecognitionAndRewardsAdmin)
        val hasGiftCardRedemption = isMenuItemAvailableUseCase(Claim.RewardsGiftCardRedemption)
        val hasCashRedemption = isMenuItemAvailableUseCase(Claim.RewardsCashRedemption)

        // Branches are tried in order, so with the rewards claim, gift card alone gives Catalog,
        // and cash alone or no redemption claim gives Cash.
        return when {
            userClaims && hasGiftCardRedemption && hasCashRedemption -> RewardsFeatureState.CatalogAndCash
            userClaims && hasGiftCardRedemption -> RewardsFeatureState.Catalog
            userClaims -> RewardsFeatureState.Cash
            // The admin claim only counts without the rewards claim: such admins get Disabled,
            // everyone else Hidden.
            !userClaims && adminClaims -> RewardsFeatureState.Disabled
            else -> RewardsFeatureState.Hidden
        }
    }
}
