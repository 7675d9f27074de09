/*
 * Builds thirty sample investment rows for previews from a Random seeded with 0, so every run
 * yields the same values.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat
import java.math.BigDecimal
import kotlin.random.Random

@IgnoreByKover
internal object PreviewData {
    /**
     * Ids run from "0" to "29". Allocation is drawn from [0, 100) and the position is a USD amount
     * from [1, 150000), formatted like toUiState. Name and ticker stay constant.
     */
    val investmentsUiState = Random(0).let { random ->
        (0 until 30).map {
            InvestmentsViewModel.InvestmentUiState(
                id = it.toString(),
                allocation = BigDecimal(random.nextDouble(from = 0.0, until = 100.0))
                    .percentageFormat(),
                position =
                Money(
                    amount =
                    BigDecimal(
                        random.nextDouble(
                            from = 1.0,
                            until = 150_000.0
                        )
                    ), currency = CurrencyInstance.usd
                ).formatByLocale(decimalFormat = { it.minimumFractionDigits = 2 }),
                name = "Vanguard Information Technology ETF",
                ticker = "VGT",
            )
        }
    }
}
