/*
 * Builds fixed sample account history for previews: thirty events and, from them, the UI states
 * the history screen shows. Both lists are set once in init. The events are assigned first because
 * the UI states are mapped from them. A fixed seed makes the random values the same on every run.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Event
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventSubtype
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Security
import kotlin.random.Random
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.atTime
import kotlinx.datetime.plus

@IgnoreByKover
internal object PreviewData {
    val events: List<Event>
    val eventUiStates: List<AccountHistoryViewModel.EventUiState>

    init {
        // Seed 0 fixes the sequence. Each event draws, in order, its amount, type index, subtype
        // index and two booleans, so reordering these draws changes every later event.
        val random = Random(0)

        // Event i is dated 1 Feb 2025 plus i days at 12:45. For example, i = 29 gives 2 Mar 2025.
        events = (0..<30).map { i ->
            val createdAt = LocalDate(2025, 2, 1)
                .plus(DatePeriod(days = i))
                .atTime(hour = 12, minute = 45)

            Event(
                id = i.toString(),
                amount = Money(
                    amount = random.nextDouble(100.0, 1000.0).toBigDecimal(),
                    currency = CurrencyInstance.usd,
                ),
                tradeDate = createdAt,
                type = EventType.entries[random.nextInt(0, EventType.entries.size)],
                subtype = EventSubtype.entries[random.nextInt(0, EventSubtype.entries.size)].takeIf { random.nextBoolean() },
                security = Security("FXAIX", "Fidelity 500 Index Fund").takeIf { random.nextBoolean() }
            )
        }

        // Each UI state keeps the event id and formats its date and amount. The symbol is null
        // when the event has no security.
        eventUiStates = events.map { event ->
            AccountHistoryViewModel.EventUiState(
                id = event.id,
                date = event.tradeDate.format(DateStyle.ShortPadded),
                amount = event.amount.formatByLocale(),
                type = event.type,
                subtype = event.subtype,
                symbol = event.security?.symbol,
            )
        }
    }

}
