/*
 * One fixed transfer-details UiState with sample dollar amounts, a deposit date, payment counts
 * and an account label; Kover ignores this object.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.transferdetails

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils.usd
import java.math.BigDecimal
import kotlinx.datetime.LocalDate

@IgnoreByKover
object PreviewData {

    val uiState = TransferDetailsStateHandler.UiState(
        amount = BigDecimal("200").usd,
        fee = BigDecimal(3.49.toString()).usd,
        depositBy = LocalDate(2025, 10, 6),
        paymentsNumber = 1,
        maxPayments = 99,
        account = "Chase 6488"
    )
}
