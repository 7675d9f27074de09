/*
 * Supplies a fixed Loaded state with already formatted sample strings for the screen's preview
 * content, kept out of Kover coverage.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType

@IgnoreByKover
@Suppress("MaximumLineLength")
internal object PreviewData {
    val dummyLoadedState = ContributionDetailViewModel.UiState.Loaded(
        date = "12/09/2025",
        amount = "$223.24",
        type = ContributionType.Employee
    )
}
