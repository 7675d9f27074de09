/*
 * Builds a fixed list of thirty sample contributions and their display-ready UI states. Amounts
 * and types come from a seeded random generator and dates advance one day per entry, so every run
 * yields the same data. The UI states are derived from the contributions list, so that list must
 * be initialized first.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Contribution
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.atTime
import kotlinx.datetime.plus
import kotlin.random.Random
import java.math.BigDecimal

@IgnoreByKover
internal object PreviewData {

    val contributions: List<Contribution> = mutableListOf<Contribution>().apply {
        // The fixed seed makes every run produce the same amounts and types.
        val rnd = Random(0)
        // The range 0..29 is inclusive, giving thirty entries; each one is dated i days after the
        // start date.
        for (i in 0..29) {
            add(
                Contribution(
                    i.toString(),
                    Money(
                        BigDecimal.valueOf(rnd.nextDouble(100.0, 1_000.0)),
                        CurrencyInstance.usd
                    ),
                    LocalDate(2025, 2, 1).plus(DatePeriod(days = i)).atTime(12, 45),
                    ContributionType.entries[rnd.nextInt(0, ContributionType.entries.size)],
                )
            )
        }
    }

    /**
     * Kotlin initializes object properties in declaration order, so contributions is already
     * filled when this mapping runs.
     */
    val contributionsUiStates = contributions.map {
        ContributionHistoryViewModel.ContributionUiState(
            id = it.id,
            date = it.tradeDate.format(DateStyle.ShortPadded),
            amount = it.amount.formatByLocale(),
            type = it.type
        )
    }
}
