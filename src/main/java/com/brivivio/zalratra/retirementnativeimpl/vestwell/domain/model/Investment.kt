/*
 * Describes one holding, with its allocation percentage and expense ratio kept as exact BigDecimal
 * values; the asset class may be absent.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

data class Investment(
    val id: String,
    val allocationPercentage: BigDecimal,
    val expenseRatio: BigDecimal,
    val positionMoney: Money,
    val assetClass: AssetClass?,
    val ticker: String,
    val tickerName: String,
)
