/*
 * Holds the immutable state for the payment settings screen: the account list, the estimated
 * arrival date, the fee and the chosen transfer speed.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.paymentsettings

import com.brivivio.zalratra.coredomain.model.Money
import kotlinx.datetime.LocalDate

class PaymentSettingsStateHandler {
    data class UiState(
        val accounts: List<AccountUiState>,
        val estimatedBy: LocalDate,
        val fee: Money,
        val speed: SpeedUiState,
    ) {
        data class AccountUiState(
            val icon: Int,
            val name: String,
            val number: String,
        )

        /**
         * Offers exactly two speeds, Slow and Fast.
         */
        enum class SpeedUiState {
            Slow,
            Fast,
        }
    }
}
