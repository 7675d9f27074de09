/*
 * Supplies fixed sample data for screen previews: one Loaded state for an income dividend event
 * with a sample security.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventSubtype
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Security

@IgnoreByKover
internal object PreviewData {

    /**
     * Date and amount are literal strings shaped like the view model's output, so no date or
     * locale formatting runs when a preview renders.
     */
    val dummyLoadedState = EventDetailViewModel.UiState.Loaded(
        date = "11/14/2025",
        amount = "$450.00",
        type = EventType.Income,
        subtype = EventSubtype.IncomeDividend,
        security = Security(
            symbol = "VTIAX",
            description = "Vanguard Total Intl Idx Fnd Admiral Shares",
        ),
    )
}
