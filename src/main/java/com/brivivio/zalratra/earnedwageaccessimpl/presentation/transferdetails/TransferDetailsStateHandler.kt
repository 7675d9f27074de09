/*
 * Defines UiState, an immutable data class holding the transfer amount and fee as Money, a
 * deposit-by date, payment counts and an account label.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transferdetails

import com.brivivio.zalratra.coredomain.model.Money
import kotlinx.datetime.LocalDate

class TransferDetailsStateHandler {

    data class UiState(
        val amount: Money,
        val fee: Money,
        val depositBy: LocalDate,
        val paymentsNumber: Int,
        val maxPayments: Int,
        val account: String,
    )

}
