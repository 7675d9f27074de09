package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.menu.domain.Claim
import timber.log.Timber

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun logPortalStart(
    claim: Claim?,
    jsonExtraData: String?,
    viewModel: PortalBaseViewModel,
) {
    // A null claim skips the page availability check.
    claim?.let {
        viewModel.checkPageAvailability(it)
    }
    // Extra data is logged at verbose level, and only when present.
    jsonExtraData?.let {
        Timber.v("Portal Screen start with extraData $it")
    }
}
