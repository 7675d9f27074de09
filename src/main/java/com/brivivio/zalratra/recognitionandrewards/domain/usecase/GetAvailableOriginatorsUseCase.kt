/*
 * Lists the originators a recognition can be sent from for the current session. Users with the
 * RecognitionAndRewardsAdmin claim get a company originator on the Fund wallet. Users who are not
 * company or company set admins get an employee originator on the Boost wallet. A user can
 * therefore get zero, one or two entries, with the company entry first.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.accountswitch.usecases.GetCurrentCompanyNameUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.model.Originator
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class GetAvailableOriginatorsUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getRewardsFeatureStateUseCase: GetRewardsFeatureStateUseCase,
    private val getCurrentCompanyNameUseCase: GetCurrentCompanyNameUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) {

    /**
     * Returns available originators for the current session, or an empty list without a session.
     *
     *  - The Company originator is offered when the `RecognitionAndRewardsAdmin` claim is available.
     *  - The Employee originator is offered when the user is not a company or company set admin
     *    (`UserSession.isCompanyOrCompanySetAdmin = false`).
     */
    suspend operator fun invoke(): List<Originator> {
        val session = getUserSessionUseCase() ?: return emptyList()

        val isAdmin = isMenuItemAvailableUseCase(Claim.RecognitionAndRewardsAdmin)
        val isEmployee = !session.isCompanyOrCompanySetAdmin
        // The feature state is read once and mapped for each originator, so both entries always
        // carry the same rewards availability.
        val rewardsState = getRewardsFeatureStateUseCase()

        return buildList {
            if (isAdmin) {
                // A missing company name becomes an empty display name, so the company originator
                // is still added.
                val companyName = getCurrentCompanyNameUseCase().orEmpty()
                add(
                    Originator(
                        displayName = companyName,
                        type = OriginatorType.Company,
                        walletType = WalletType.Fund,
                        rewardsAvailability = rewardsState.toRewardsAvailability(),
                    )
                )
            }
            if (isEmployee) {
                add(
                    Originator(
                        displayName = session.fullName,
                        type = OriginatorType.Employee,
                        walletType = WalletType.Boost,
                        rewardsAvailability = rewardsState.toRewardsAvailability(),
                    )
                )
            }
        }
    }

    /**
     * Collapses the rewards feature states to three availabilities: every state that offers
     * catalog or cash rewards maps to Enabled, so Cash becomes Enabled.
     */
    private fun RewardsFeatureState.toRewardsAvailability(): RewardsAvailability =
        when (this) {
            RewardsFeatureState.Hidden -> RewardsAvailability.Hidden
            RewardsFeatureState.Disabled -> RewardsAvailability.Disabled
            RewardsFeatureState.Catalog, RewardsFeatureState.Cash, RewardsFeatureState.CatalogAndCash -> RewardsAvailability.Enabled
        }
}
